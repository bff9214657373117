package com.intellij.spring.boot.application.metadata;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Access to the configuration key that a key written in a configuration file names, for the older parts of the Boot
 * support: the key of the element's meta config key reference, as a SpringBootApplicationMetaConfigKey.
 */
public final class MetaConfigKeyReference {
  private MetaConfigKeyReference() {
  }

  public static @Nullable SpringBootApplicationMetaConfigKey getResolvedMetaConfigKey(@NotNull PsiElement element) {
    return SpringBootApplicationMetaConfigKey.of(com.intellij.microservices.jvm.config.MetaConfigKeyReference.getResolvedMetaConfigKey(element));
  }
}
