/*
 * Tells which classes are known Spring factory beans and which object types each one produces,
 * using a fixed table of qualified names resolved against a project. The static table maps factory
 * class names to produced type names, and constructKnownBeanFactories turns it into a map from
 * resolved classes to class types. getKnownBeanFactories and getObjectTypes share that map and the
 * project it was built for. Either one rebuilds the map when asked for a different project, so the
 * first of them to run decides when the lookup happens. The name checks read the static table
 * directly and need no project.
 */
package com.intellij.spring.factories.impl;

import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.spring.factories.SpringFactoryBeansManager;
import com.intellij.spring.model.CommonSpringBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringFactoryBeansManagerImpl extends SpringFactoryBeansManager {
  /**
   * Six entries, keyed by qualified class name; both the javax and the jakarta names are listed so
   * that whichever API the project has gets resolved.
   */
  private static final Map<String, Set<String>> FACTORY_BEAN_NAMES = new HashMap<>();
  static {
    FACTORY_BEAN_NAMES.put("org.springframework.orm.jpa.LocalEntityManagerFactoryBean",
                           Set.of("javax.persistence.EntityManager",
                                  "javax.persistence.EntityManagerFactory",
                                  "jakarta.persistence.EntityManager",
                                  "jakarta.persistence.EntityManagerFactory"));
    FACTORY_BEAN_NAMES.put("org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean",
                           Set.of("javax.persistence.EntityManager",
                                  "javax.persistence.EntityManagerFactory",
                                  "jakarta.persistence.EntityManager",
                                  "jakarta.persistence.EntityManagerFactory"));
    // Each suffix gets the shared package prefix, so hibernate5.LocalSessionFactoryBean becomes
    // org.springframework.orm.hibernate5.LocalSessionFactoryBean, and every one of the four
    // produces org.hibernate.SessionFactory.
    for (String hibernate : List.of("hibernate5.LocalSessionFactoryBean", "hibernate4.LocalSessionFactoryBean",
                                    "hibernate3.LocalSessionFactoryBean", "hibernate3.annotation.AnnotationSessionFactoryBean")) {
      FACTORY_BEAN_NAMES.put("org.springframework.orm." + hibernate, Set.of("org.hibernate.SessionFactory"));
    }
  }

  /**
   * Built on first use and rebuilt when another project asks; classes absent from the
   * project at that moment are left out.
   */
  private Map<PsiClass, Set<PsiType>> beanFactories = null;
  /**
   * Compared by identity, so any other Project instance triggers a rebuild.
   */
  private Project beanFactoriesProject = null;

  @Override
  public Set<PsiClass> getKnownBeanFactories(@NotNull final Project project) {
    if (beanFactories == null || beanFactoriesProject != project) {
      beanFactories = constructKnownBeanFactories(project);
      beanFactoriesProject = project;
    }

    // The key set of the map current at this call, so a later rebuild for another project replaces
    // the map rather than changing this one.
    return beanFactories.keySet();
  }

  @Override
  public boolean isKnownBeanFactory(@Nullable String name) {
    // A pure name lookup with no project involved; a null name or an unlisted one gives false.
    return FACTORY_BEAN_NAMES.containsKey(name);
  }

  @Override
  public boolean isFactoryBeanClass(@NotNull PsiClass psiClass) {
    return isKnownBeanFactory(psiClass.getQualifiedName());
  }

  @Override
  public boolean isValidFactoryMethod(@NotNull PsiMethod psiMethod, boolean isStatic) {
    // Any non-constructor whose return type is a class type passes, so methods returning void, a
    // primitive or an array are rejected.
    return !psiMethod.isConstructor() &&
           psiMethod.getReturnType() instanceof PsiClassType;
  }

  @Override
  public PsiType @NotNull [] getObjectTypes(@NotNull PsiType psiType, @Nullable CommonSpringBean bean) {
    if (!(psiType instanceof PsiClassType)) return PsiType.EMPTY_ARRAY;
    final PsiClass psiClass = ((PsiClassType)psiType).resolve();
    if (psiClass != null) {
      // The map can only be built once a project is reachable; with no bean and no earlier call,
      // an empty array is returned. A bean of another project rebuilds it.
      if (bean != null && (beanFactories == null || beanFactoriesProject != bean.getPsiManager().getProject())) {
        beanFactoriesProject = bean.getPsiManager().getProject();
        beanFactories = constructKnownBeanFactories(beanFactoriesProject);
      }

      if (beanFactories != null) {
        // A class that is not a listed factory gets an empty array rather than null.
        return beanFactories.getOrDefault(psiClass, Set.of()).toArray(PsiType.EMPTY_ARRAY);
      }
    }
    return PsiType.EMPTY_ARRAY;
  }

  @NotNull
  private static Map<PsiClass, Set<PsiType>> constructKnownBeanFactories(@NotNull final Project project) {
    final Map<PsiClass, Set<PsiType>> factories = new HashMap<>();

    final GlobalSearchScope scope = GlobalSearchScope.allScope(project);
    final JavaPsiFacade javaPsiFacade = JavaPsiFacade.getInstance(project);
    FACTORY_BEAN_NAMES.forEach((name, value) -> {
      final PsiClass psiClass = javaPsiFacade.findClass(name, scope);
      // Factory classes missing from the scope are skipped. Missing produced types are dropped by
      // the filter, so a factory that is found but whose types are all missing maps to an empty
      // set and still counts as known.
      if (psiClass != null) {
          final Set<PsiType> psiTypes = value.stream().map(s -> {
            PsiClass typeClass = javaPsiFacade.findClass(s, scope);
            return typeClass != null ? PsiTypesUtil.getClassType(typeClass) : null;
          }).filter(Objects::nonNull).collect(Collectors.toSet());
          factories.put(psiClass, psiTypes);
        }
    });
    return factories;
  }

}
