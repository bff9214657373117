package com.intellij.spring.model.jam.stereotype;

import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.psi.PsiElement;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A declaration of properties files that a context reads.
 */
public interface SpringPropertySource {
  /**
   * The class that declares the source.
   */
  @Nullable
  PsiElement getPsiElement();

  @NotNull
  Collection<PropertiesFile> getPropertiesFiles();
}
