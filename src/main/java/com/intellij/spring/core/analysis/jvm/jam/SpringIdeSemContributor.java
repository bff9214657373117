package com.intellij.spring.core.analysis.jvm.jam;

import com.gigaide.pro.api.PluginVerificationService;
import com.intellij.openapi.project.Project;
import com.intellij.semantic.SemContributor;
import com.intellij.semantic.SemRegistrar;
import com.intellij.spring.core.analysis.jvm.jam.events.SpringJamEventListener;
import com.intellij.spring.core.analysis.jvm.jam.stereotype.SpringImport;
import com.intellij.spring.core.analysis.jvm.jam.testContexts.override.SpringTestingContextBean;
import com.intellij.spring.util.CommonUtil;

import java.util.Objects;

import static com.intellij.patterns.PsiJavaPatterns.psiMethod;

import org.jetbrains.annotations.NotNull;

/**
 * Registers the semantic elements of the IDE part: the imports of configuration classes, the
 * beans Spring tests override and the event listener methods. Like the core's contributor, it registers nothing unless the plugin
 * verification passes.
 */
final class SpringIdeSemContributor extends SemContributor {
  @Override
  public void registerSemProviders(@NotNull SemRegistrar registrar, @NotNull Project project) {
    String token = CommonUtil.generateToken();
    if (!Objects.equals(CommonUtil.verifyToken(PluginVerificationService.getInstance().check(token), token), token)) {
      return;
    }
    registerElements(registrar);
  }

  private static void registerElements(@NotNull SemRegistrar registrar) {
    SpringImport.register(registrar);
    SpringTestingContextBean.register(registrar);
    for (String annotation : SpringJamEventListener.LISTENER_ANNOTATIONS) {
      SpringJamEventListener.METHOD_META.register(registrar, psiMethod().withAnnotation(annotation));
    }
  }
}
