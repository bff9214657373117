package com.intellij.spring.data.model.repository.impl;

import com.intellij.psi.PsiClass;
import com.intellij.spring.model.jam.stereotype.SpringStereotypeElement;

import org.jetbrains.annotations.NotNull;

/**
 * A repository interface seen as a bean: Spring Data makes a bean of every interface that extends its
 * Repository, named after the interface, without any stereotype annotation.
 */
public class SpringDataStereotypeComponent extends SpringStereotypeElement {
  public SpringDataStereotypeComponent(@NotNull PsiClass psiClass) {
    super(null, psiClass);
  }
}
