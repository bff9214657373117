package com.intellij.spring.boot.application.config;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Renames the configuration files of a profile together with the profile ("application-dev.yml" when "dev" is renamed);
 * the contributors (com.intellij.spring.boot.profileConfigFileContributor) find the files of each format.
 */
public class SpringBootProfileConfigFileAutomaticRenamerFactory {
  public static final ExtensionPointName<Contributor> EP_NAME = ExtensionPointName.create("com.intellij.spring.boot.profileConfigFileContributor");

  /** The configuration files whose names end with the profile suffix, of every contributor. */
  public @NotNull List<PsiFile> getConfigFiles(@NotNull PsiElement element, @NotNull String profile) {
    List<PsiFile> result = new ArrayList<>();
    for (Contributor contributor : EP_NAME.getExtensionList()) result.addAll(contributor.getConfigFiles(element, "-" + profile));
    return result;
  }

  /** Finds the configuration files of one format whose names end with a profile suffix ("-dev"). */
  public abstract static class Contributor {
    public abstract List<PsiFile> getConfigFiles(PsiElement element, String configFileSuffix);
  }
}
