/*
 * Attributes shared by repositories elements: the implementation postfix, the query lookup
 * strategy and a factory class.
 */
package com.intellij.spring.data.model.repository;

import com.intellij.psi.PsiClass;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Stubbed;

import org.jetbrains.annotations.NotNull;

public interface RepositoryAttributes extends DomElement {
  @NotNull
  @Stubbed
  GenericAttributeValue<String> getRepositoryImplPostfix();
  @NotNull
  GenericAttributeValue<QueryStrategy> getQueryLookupStrategy();
  @NotNull
  GenericAttributeValue<PsiClass> getFactoryClass();
}
