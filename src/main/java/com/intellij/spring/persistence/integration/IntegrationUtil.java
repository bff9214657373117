package com.intellij.spring.persistence.integration;

import com.intellij.openapi.util.Pair;
import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.psi.PsiClass;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.util.Function;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Which Spring factory beans make persistence units, and how: by the bean's class name.
 */
public final class IntegrationUtil {
  /** Makes the persistence unit of a Hibernate session factory bean, in the facet's module. */
  private static final Function<Pair<SpringBeanPointer, PersistenceFacet>, PersistencePackage> SESSION_FACTORY_PACKAGE =
    pair -> new SpringSessionFactoryPackage(pair.getFirst(), pair.getSecond().getModule());

  /** The unit makers, by the class of the factory bean. */
  public static final Map<String, Function<Pair<SpringBeanPointer, PersistenceFacet>, PersistencePackage>> myProviders = new LinkedHashMap<>();

  static {
    myProviders.put("org.springframework.orm.hibernate5.LocalSessionFactoryBean", SESSION_FACTORY_PACKAGE);
    myProviders.put("org.springframework.orm.hibernate4.LocalSessionFactoryBean", SESSION_FACTORY_PACKAGE);
    myProviders.put("org.springframework.orm.hibernate3.LocalSessionFactoryBean", SESSION_FACTORY_PACKAGE);
    myProviders.put("org.springframework.orm.hibernate3.annotation.AnnotationSessionFactoryBean", SESSION_FACTORY_PACKAGE);
  }

  private IntegrationUtil() {
  }

  /**
   * The provider registered for the bean's class; with checkSuperClasses, else the one of its nearest
   * superclass or interface that has one. Null when the class is unknown or none has a provider.
   */
  @Nullable
  public static <T> T getProvider(@NotNull SpringBeanPointer bean, @NotNull Map<String, T> providers, boolean checkSuperClasses) {
    PsiClass beanClass = bean.getBeanClass();
    if (beanClass == null) return null;
    T provider = providers.get(beanClass.getQualifiedName());
    if (provider != null || !checkSuperClasses) return provider;
    Set<PsiClass> visited = new LinkedHashSet<>();
    java.util.ArrayDeque<PsiClass> queue = new java.util.ArrayDeque<>(java.util.List.of(beanClass.getSupers()));
    while (!queue.isEmpty()) {
      PsiClass superClass = queue.poll();
      if (!visited.add(superClass)) continue;
      provider = providers.get(superClass.getQualifiedName());
      if (provider != null) return provider;
      queue.addAll(java.util.List.of(superClass.getSupers()));
    }
    return null;
  }
}
