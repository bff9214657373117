/*
 * Provides a SpringProfilesFactory subclass whose four methods all throw
 * UnsupportedOperationException. SpringProfilesFactoryImpl extends it and overrides
 * parseProfileExpressions and getProfilesReferences, so findProfileTargets and findProfileTarget
 * still throw when called on that subclass.
 */
package com.intellij.spring.profiles.impl;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.spring.profiles.SpringProfileTarget;
import com.intellij.spring.profiles.SpringProfilesFactory;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringProfilesFactoryDefaultImpl extends SpringProfilesFactory {
  
  @NotNull
  public List<SpringProfileTarget> findProfileTargets(@NotNull Module module, boolean includeTests) {
    throw new UnsupportedOperationException();
  }

  @Nullable
  public SpringProfileTarget findProfileTarget(@NotNull Module module,
                                               boolean includeTests,
                                               @NotNull String profileName) {
    throw new UnsupportedOperationException();
  }

  /**
   * The override in SpringProfilesFactoryImpl uses delimiters to split value and uses valueOffset
   * to place each range inside element.
   */
  public PsiReference @NotNull [] getProfilesReferences(@NotNull Module module,
                                                        @NotNull PsiElement element,
                                                        @Nullable String value,
                                                        int valueOffset,
                                                        @NotNull String delimiters,
                                                        boolean isDefinition) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Predicate<Set<String>> parseProfileExpressions(@NotNull Collection<String> expressions) {
    throw new UnsupportedOperationException();
  }
}
