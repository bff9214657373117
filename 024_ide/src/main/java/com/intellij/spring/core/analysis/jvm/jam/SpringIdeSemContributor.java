package com.intellij.spring.core.analysis.jvm.jam;

import com.gigaide.pro.api.PluginVerificationService;
import com.intellij.openapi.project.Project;
import com.intellij.semantic.SemContributor;
import com.intellij.semantic.SemRegistrar;
import com.intellij.spring.core.analysis.jvm.jam.stereotype.SpringImport;
import com.intellij.spring.core.analysis.jvm.jam.testContexts.override.SpringTestingContextBean;
import com.intellij.spring.util.CommonUtil;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Registers the semantic elements of the IDE part: the imports of configuration classes and the
 * beans Spring tests override. Like the core's contributor, it registers nothing unless the plugin
 * verification passes.
 */
final class SpringIdeSemContributor extends SemContributor {
  @Override
  public void registerSemProviders(@NotNull SemRegistrar registrar, @NotNull Project project) {
    String token = CommonUtil.generateToken();
    if (!Objects.equals(CommonUtil.verifyToken(PluginVerificationService.getInstance().check(token), token), token)) {
      return;
    }
    SpringImport.register(registrar);
    SpringTestingContextBean.register(registrar);
  }
}
