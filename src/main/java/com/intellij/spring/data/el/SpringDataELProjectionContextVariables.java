/*
 * Offers a Spring EL context variable named "target" for expressions inside a @Value annotation on
 * a method. getContextVariables walks up from the element's context through UAST to the enclosing
 * annotation, its method and that method's class. It returns an empty list at each missing link,
 * when the project lacks Spring Data support or when the annotation is not @Value. The class's
 * domain classes come from its projection component if one exists, or else from
 * SpringDataProjectionUtil. addTargetVariable then turns a single domain class into the variable.
 */
package com.intellij.spring.data.el;

import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.impl.light.DefiniteLightVariable;
import com.intellij.spring.data.commons.projection.SpringDataProjectionUtil;
import com.intellij.spring.data.commons.util.SpringDataUtil;
import com.intellij.spring.data.rest.SpringProjectionJamComponent;
import com.intellij.spring.el.contextProviders.SpringElContextsExtension;
import com.intellij.util.SmartList;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.uast.UAnnotation;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UMethod;
import org.jetbrains.uast.UastContextKt;
import org.jetbrains.uast.UastUtils;

final class SpringDataELProjectionContextVariables extends SpringElContextsExtension {

  @Override
  public @NotNull Collection<? extends PsiVariable> getContextVariables(@NotNull PsiElement context) {
    PsiElement contextElement = context.getContext();
    if (contextElement == null) {
      return Collections.emptyList();
    }

    // Non-strict lookup, so the context element itself counts if it is the annotation.
    UAnnotation annotation = UastContextKt.getUastParentOfType(contextElement, UAnnotation.class, false);
    if (annotation == null) {
      return Collections.emptyList();
    }

    if (!SpringDataUtil.hasSpringDataSupport(context.getProject())) {
      return Collections.emptyList();
    }

    String annoFqn = annotation.getQualifiedName();
    // Only the fully qualified name of Spring's @Value matches, so any other annotation around the
    // expression yields no variables.
    if (!"org.springframework.beans.factory.annotation.Value".equals(annoFqn)) {
      return Collections.emptyList();
    }

    // The annotation must be inside a method, such as a projection getter; a @Value with no
    // enclosing method returns empty here.
    UMethod uMethod = UastUtils.getParentOfType(annotation, UMethod.class);
    if (uMethod == null) {
      return Collections.emptyList();
    }

    UClass uClass = UastUtils.getParentOfType(uMethod, UClass.class);
    if (uClass == null) {
      return Collections.emptyList();
    }

    // At most one variable is ever added, since each path calls addTargetVariable once and that
    // adds at most one.
    Collection<PsiVariable> result = new SmartList<>();
    PsiClass psiClass = uClass.getJavaPsi();

    // Domain classes declared on the projection component take precedence; inferred domain classes
    // are used only when there is no component.
    SpringProjectionJamComponent jamComponent = SpringProjectionJamComponent.META.getJamElement(psiClass);
    if (jamComponent != null) {
      addExplicitTargetVariable(context, result, jamComponent);
    }
    else {
      addTargetVariable(context, result, SpringDataProjectionUtil.getDomainProjectionClasses(psiClass));
    }

    return result;
  }

  public void addExplicitTargetVariable(@NotNull PsiElement context, Collection<PsiVariable> result, SpringProjectionJamComponent jamComponent) {
    // Copying into a LinkedHashSet collapses duplicates, so a component listing the same class
    // twice still gives a set of size one and a variable.
    addTargetVariable(context, result, new java.util.LinkedHashSet<>(jamComponent.getDomainClasses()));
  }

  public void addTargetVariable(@NotNull PsiElement context, Collection<PsiVariable> result, Set<PsiClass> domainProjectionClasses) {
    // Exactly one domain class is required: with none or several, the type of "target" would be
    // ambiguous, so no variable is added.
    if (domainProjectionClasses.size() == 1) {
      PsiClass domainClass = domainProjectionClasses.iterator().next();
      // For a domain class Person, the variable is "target" of type Person, built with the
      // project's element factory.
      result.add(new DefiniteLightVariable("target", JavaPsiFacade.getElementFactory(context.getProject()).createType(domainClass),
                                           domainClass));
    }
  }

}
