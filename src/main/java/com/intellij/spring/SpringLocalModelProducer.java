package com.intellij.spring;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.spring.contexts.model.LocalAnnotationModel;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds a special local model for a class, in place of the default one; null leaves the class to
 * the next producer.
 */
public interface SpringLocalModelProducer {
  ExtensionPointName<SpringLocalModelProducer> EP_NAME = ExtensionPointName.create("com.intellij.spring.localModelProducer");

  @Nullable
  LocalAnnotationModel create(@NotNull PsiClass psiClass, @NotNull Module module, @NotNull Set<String> activeProfiles, boolean testContext);
}
