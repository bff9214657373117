/*
 * Finds the bean properties of a configuration value type from the type's public accessor methods,
 * using PropertyUtilBase. resolveProperty maps one key segment to a property element: it tries the
 * name as written, then its camel-case form from ApplicationConfigKeyProcessor.
 * getAllBeanProperties lists the candidate properties of a type as BeanProperty objects. The
 * allowGetters flag is fixed at construction. It decides whether getter-only properties always
 * count, or only when they return a List, Set or Map.
 */
package com.intellij.spring.boot.application.config;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.psi.CommonClassNames;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.beanProperties.BeanProperty;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.psi.util.PropertyUtilBase;
import com.intellij.spring.boot.util.CommonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApplicationConfigKeyMethodResolver implements ApplicationConfigKeyBeanResolver {
  /**
   * Modifier filter handed to PropertyUtilBase so that only public accessor methods are collected.
   */
  public static final String @NotNull [] ONLY_PUBLIC = new String[]{PsiModifier.PUBLIC};

  private final boolean allowGetters;

  public ApplicationConfigKeyMethodResolver(boolean allowGetters) {
    this.allowGetters = allowGetters;
  }

  @Override
  public @Nullable PsiElement resolveProperty(@NotNull MetaConfigKey metaConfigKey, @NotNull PsiType valueType, @NotNull String unquotedPropertyName) {
    PsiClass psiClass = CommonUtil.getPsiClass(valueType);
    if (psiClass == null) return null;

    PsiMethod accessor = PropertyUtilBase.findPropertyGetter(psiClass, unquotedPropertyName, false, true, true);

    // Falls back to the camel-case form of the name only when the name as written found no getter.
    if (accessor == null) {
      accessor = PropertyUtilBase.findPropertyGetter(
        psiClass,
        ApplicationConfigKeyProcessor.separatedPropertyNameToCamelCase(unquotedPropertyName), false, true, true
      );
    }

    // A getter that exists but is not public is treated the same as no getter.
    if (accessor == null || !accessor.hasModifierProperty(PsiModifier.PUBLIC)) return null;
    final BeanProperty beanProperty = BeanProperty.createBeanProperty(accessor, true);
    return beanProperty == null ? null : beanProperty.getPsiElement();
  }

  @Override
  public @NotNull List<BeanProperty> getAllBeanProperties(@NotNull final MetaConfigKey metaConfigKey, @NotNull PsiType valueElementType) {
    final PsiClass psiClass = CommonUtil.getPsiClass(valueElementType);
    // Returns an empty list both for a type with no class and for a class that
    // CommonUtil.stopResolvingProperty says to stop at.
    if (psiClass == null || CommonUtil.stopResolvingProperty(psiClass)) {
      return CollectionsKt.emptyList();
    }

    final Collection<PsiMethod> methods = getProperties(psiClass);
    // Methods that BeanProperty cannot turn into a property come back as null and are dropped.
    return methods.stream().map(m -> BeanProperty.createBeanProperty(m, true)).filter(Objects::nonNull).collect(Collectors.toList());
  }

  private Collection<PsiMethod> getProperties(PsiClass psiClass) {
    // getAllMethods includes inherited methods, so properties declared on superclasses are found
    // too.
    final PsiMethod[] methods = psiClass.getAllMethods();

    if (allowGetters) {
      // Setters and getters are both accepted. The result map holds one method per property name,
      // so each property is listed once.
      return PropertyUtilBase.getAllProperties(true, true, false, true, ONLY_PUBLIC, methods).values();
    }
    else {
      // The setter-based and getter-based maps are built separately so that getter-only names can
      // be picked out by checking which names have no setter.
      final Map<String, PsiMethod> propsWithSetters = PropertyUtilBase.getAllProperties(true, false, false, true, ONLY_PUBLIC, methods);
      final Map<String, PsiMethod> propsWithGetters = PropertyUtilBase.getAllProperties(false, true, false, true, ONLY_PUBLIC, methods);

      // Every property with a setter is kept, whatever its type.
      List<PsiMethod> allProps = new ArrayList<>(propsWithSetters.values());

      // getter-only properties are accepted only for collection and map types
      for (Map.Entry<String, PsiMethod> entry : propsWithGetters.entrySet()) {
        final String propName = entry.getKey();
        final PsiMethod method = entry.getValue();
        // For example, a property items with only getItems() returning List<String> is kept, while
        // a property name with only getName() returning String is dropped.
        if (!propsWithSetters.containsKey(propName)) {
          final PsiType returnType = method.getReturnType();
          if (InheritanceUtil.isInheritor(returnType, CommonClassNames.JAVA_UTIL_LIST) ||
              InheritanceUtil.isInheritor(returnType, CommonClassNames.JAVA_UTIL_SET) ||
              InheritanceUtil.isInheritor(returnType, CommonClassNames.JAVA_UTIL_MAP)) {
            allProps.add(method);
          }
        }
      }

      return allProps;
    }
  }
}
