package com.intellij.spring.boot.application.config;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.spring.boot.bundle.LocalInspectionsBundle;

import org.jetbrains.annotations.NotNull;

/**
 * Reports the problems of keys written in a configuration file: keys that no metadata knows, and deprecated keys.
 */
public final class SpringBootConfigFileHighlightingUtil {
  private final ProblemsHolder myHolder;

  public SpringBootConfigFileHighlightingUtil(@NotNull ProblemsHolder holder) {
    myHolder = holder;
  }

  /**
   * Reports the key element as an unknown key, unless the key is empty. The whole key-value element is passed for fixes
   * that need it.
   */
  public void highlightUnresolvedConfigKey(@NotNull PsiElement keyElement, @NotNull PsiElement keyValueElement,
                                           String configKey, boolean isOnTheFly) {
    if (StringUtil.isEmptyOrSpaces(configKey)) return;
    myHolder.registerProblem(keyElement, LocalInspectionsBundle.getSpringMessage("cannot_resolve_configuration_property_0", configKey),
                             ProblemHighlightType.LIKE_UNKNOWN_SYMBOL);
  }

  /** Reports a deprecated key, with the reason when the metadata gives one; a key removed (ERROR level) is marked for removal. */
  public void highlightDeprecatedConfigKey(@NotNull PsiElement keyElement, @NotNull MetaConfigKey metaConfigKey, LocalQuickFix... fixes) {
    MetaConfigKey.Deprecation deprecation = metaConfigKey.getDeprecation();
    String reason = deprecation.getReason();
    String message = StringUtil.isEmptyOrSpaces(reason)
                     ? LocalInspectionsBundle.getSpringMessage("deprecated_configuration_property_0", metaConfigKey.getName())
                     : LocalInspectionsBundle.getSpringMessage("deprecated_configuration_property_0_reason_1", metaConfigKey.getName(), reason);
    ProblemHighlightType type = deprecation.getLevel() == MetaConfigKey.Deprecation.DeprecationLevel.ERROR
                                ? ProblemHighlightType.LIKE_MARKED_FOR_REMOVAL : ProblemHighlightType.LIKE_DEPRECATED;
    myHolder.registerProblem(keyElement, message, type, fixes);
  }
}
