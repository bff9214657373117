/*
 * Converts an attribute value that names a property of UserDetails to a BeanProperty, and back.
 * UserDetails is looked up in the scope of the element's module. getVariants builds the property
 * list from the class's getters. fromString resolves a name by scanning that same list, so
 * completion and resolution agree. Without a module, or without the class on the classpath, there
 * are no variants and every name converts to null.
 */
package com.intellij.spring.security.model.xml.converters;

import com.intellij.openapi.module.Module;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.impl.beanProperties.BeanProperty;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.PropertyUtil;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.ResolvingConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A readable property of Spring Security's {@code UserDetails} (e.g. {@code username}), resolved to its getter.
 */
public class SaltSourceUserPropertyConverter extends ResolvingConverter<BeanProperty> {
  static final String USER_DETAILS_CLASS = "org.springframework.security.core.userdetails.UserDetails";

  @Override
  public @Nullable BeanProperty fromString(@Nullable String s, ConvertContext context) {
    if (s == null) return null;
    // A linear scan over a freshly built list: for example, "username" returns the property built
    // from getUsername().
    for (BeanProperty property : getVariants(context)) {
      if (s.equals(property.getName())) return property;
    }
    return null;
  }

  @Override
  public @Nullable String toString(@Nullable BeanProperty property, ConvertContext context) {
    return property == null ? null : property.getName();
  }

  @Override
  public @NotNull Collection<BeanProperty> getVariants(ConvertContext context) {
    PsiClass userDetails = findUserDetailsClass(context);
    if (userDetails == null) return List.of();
    List<BeanProperty> properties = new ArrayList<>();
    // Setters are excluded, getters are accepted, and inherited members are included; the map is
    // keyed by property name.
    Map<String, PsiMethod> getters = PropertyUtil.getAllProperties(userDetails, false, true, true);
    for (PsiMethod getter : getters.values()) {
      BeanProperty property = BeanProperty.createBeanProperty(getter);
      // Getters that createBeanProperty turns into null are skipped.
      if (property != null) properties.add(property);
    }
    return properties;
  }

  private static @Nullable PsiClass findUserDetailsClass(ConvertContext context) {
    DomElement element = context.getInvocationElement();
    // Without a module there is no scope to search, so callers get no class and no variants.
    Module module = element == null ? null : element.getModule();
    if (module == null) return null;
    return JavaPsiFacade.getInstance(module.getProject())
      .findClass(USER_DETAILS_CLASS, GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module, false));
  }
}
