/*
 * Converts a bean's scope attribute between its text and a scope object. The variants are the two
 * built-in scopes followed by the custom scopes of the Spring models that contain the file.
 * Parsing only accepts a name that getVariants lists.
 */
package com.intellij.spring.model.converters;

import com.intellij.psi.PsiElement;
import com.intellij.spring.SpringManager;
import com.intellij.spring.model.scope.SpringBeanScope;
import com.intellij.spring.model.scope.SpringCustomBeanScope;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.ResolvingConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * The scope of a bean element: singleton, prototype, or one of the custom scopes that apply in the file's contexts.
 */
public class SpringBeanScopeConverter extends ResolvingConverter<SpringBeanScope> {
  @Override
  @Nullable
  public SpringBeanScope fromString(@Nullable String s, ConvertContext context) {
    if (s == null || s.isBlank()) return null;
    // The text is trimmed before it is compared with each scope's value, and the first match wins.
    // Built-in scopes are listed first, so they win over a custom scope with the same value.
    return getVariants(context).stream().filter(scope -> scope.value().equals(s.trim())).findFirst().orElse(null);
  }

  @Override
  public String toString(@Nullable SpringBeanScope scope, ConvertContext context) {
    return scope == null ? null : scope.value();
  }

  @Override
  public Collection<SpringBeanScope> getVariants(ConvertContext context) {
    List<SpringBeanScope> scopes = new ArrayList<>(List.of(SpringBeanScope.SINGLETON_SCOPE, SpringBeanScope.PROTOTYPE_SCOPE));
    PsiElement element = context.getXmlElement();
    // Custom scopes are looked up only when the context has both an XML element and a file.
    // Otherwise only the two built-in scopes are offered.
    if (element != null && context.getFile() != null) {
      scopes.addAll(SpringCustomBeanScope.getCustomScopes(SpringManager.getInstance(element.getProject()).getSpringModelsByFile(context.getFile()), element));
    }
    return scopes;
  }
}
