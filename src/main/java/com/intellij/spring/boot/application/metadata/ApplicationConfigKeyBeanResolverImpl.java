/*
 * Resolves a sub-key of a configuration key to the Java element that binds it. resolveProperty
 * first asks the DEFAULT resolver for a bean property, and only if that fails looks among the
 * parameters of the value type's constructor. getAllBeanProperties only delegates to DEFAULT. The
 * module is held for callers and plays no part in resolution.
 */
package com.intellij.spring.boot.application.metadata;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.beanProperties.BeanProperty;
import com.intellij.spring.boot.application.config.ApplicationConfigKeyBeanResolver;
import com.intellij.spring.boot.application.config.ApplicationConfigKeyProcessor;
import com.intellij.spring.boot.util.CommonUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resolves the path segments of keys made from @ConfigurationProperties classes of a module: to the bean properties of
 * the value type (public setters, or getters of collections), and, for classes bound through their constructor, to the
 * constructor's parameters.
 */
public final class ApplicationConfigKeyBeanResolverImpl implements ApplicationConfigKeyBeanResolver {
  private final Module myModule;

  public ApplicationConfigKeyBeanResolverImpl(@Nullable Module module) {
    myModule = module;
  }

  public @Nullable Module getModule() {
    return myModule;
  }

  @Override
  public @Nullable PsiElement resolveProperty(@NotNull MetaConfigKey key, @NotNull PsiType valueType, @NotNull String subKey) {
    // A bean property found by the default resolver wins over a constructor parameter with the
    // same name.
    PsiElement property = DEFAULT.resolveProperty(key, valueType, subKey);
    if (property != null) return property;
    PsiClass psiClass = CommonUtil.getPsiClass(valueType);
    if (psiClass == null) return null;
    String camelCase = ApplicationConfigKeyProcessor.separatedPropertyNameToCamelCase(subKey);
    PsiMethod[] constructors = psiClass.getConstructors();
    // Only a class with exactly one constructor is searched; with none or several, the result is
    // null.
    if (constructors.length != 1) return null;
    for (PsiParameter parameter : constructors[0].getParameterList().getParameters()) {
      // A parameter matches the sub-key as written or in camel case: "max-size" becomes "maxSize"
      // and so matches a parameter named maxSize.
      if (subKey.equals(parameter.getName()) || camelCase.equals(parameter.getName())) return parameter;
    }
    return null;
  }

  @Override
  public @NotNull List<BeanProperty> getAllBeanProperties(@NotNull MetaConfigKey key, @NotNull PsiType valueType) {
    return DEFAULT.getAllBeanProperties(key, valueType);
  }
}
