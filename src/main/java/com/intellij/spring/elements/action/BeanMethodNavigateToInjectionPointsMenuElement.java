/*
 * Offers a menu navigation from a Spring @Bean annotation on a method to the fields and parameters
 * where that bean's type can be injected. accept decides whether the entry applies and records the
 * annotation per element in the inherited cache. The supplier built by navigator reads that cache
 * later, so accept has to run for an element before its list is fetched. The search itself is
 * delegated to InjectionPointsExplorerProvider.getInjectionPoints, keyed by the method's return
 * type and module.
 */
package com.intellij.spring.elements.action;

import com.gigaide.elements.ext.stack.spring.framework.BeanMethodAnnotation;
import com.gigaide.elements.psi.RoledPsiElement;
import com.gigaide.elements.service.config.ConfigIcon;
import com.gigaide.elements.service.config.ConfigTitle;
import com.gigaide.elements.service.navigator.Navigator;
import com.gigaide.elements.utils.Icons;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.elements.explorer.InjectionPointsExplorerProvider;
import com.intellij.spring.elements.navigator.CachedAbstractNavigatorElement;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * Menu action to navigate to injection point(s) for @Bean methods
 */
public class BeanMethodNavigateToInjectionPointsMenuElement
    extends CachedAbstractNavigatorElement<RoledPsiElement, PsiAnnotation> {

  private static final String INJECTION_POINTS = "Injection points";

  @Override
  public boolean shouldAct() {
    return true;
  }

  @Override
  public boolean accept(RoledPsiElement roled) {
    // The annotation is cached only when the anchor is a method, the stack is a bean-method one
    // and the element's PSI is an annotation. Every other case caches null, so a later get returns
    // an empty list. The entry is shown only if at least one injection point exists.
    PsiAnnotation ann = null;
    if (roled.anchor() instanceof PsiMethod && roled.stack() instanceof BeanMethodAnnotation) {
      PsiElement psiElement = roled.psi();
      if (psiElement instanceof PsiAnnotation) {
        ann = (PsiAnnotation) psiElement;
        cache.put(roled, ann);
        return !getInjectionPoints(ann).isEmpty();
      }
    }
    cache.put(roled, null);
    return false;
  }

  @Override
  public Navigator.NavigatorSupplier navigator(RoledPsiElement roled) {
    return new Navigator.PsiListSupplier() {

      @Override
      public int rating() {
        return 20;
      }

      @Override
      public String title() {
        return INJECTION_POINTS;
      }

      @Override
      public List<PsiElement> get() {
        // The search runs again here instead of reusing the result computed in accept.
        PsiAnnotation ann = cache.getOrDefault(roled, null);
        if (ann != null) {
          return getInjectionPoints(ann).stream().toList();
        }
        return List.of();
      }
    };
  }

  private static Set<PsiElement> getInjectionPoints(@Nullable PsiAnnotation ann) {
    // Each cast to Object lets the instanceof pattern act as a null check that also binds the
    // value. A missing module, an annotation other than Spring's @Bean, no enclosing method or a
    // null return type (as for a constructor) each yield an empty set.
    if (ann != null
        && (Object)ModuleUtilCore.findModuleForPsiElement(ann) instanceof Module module
        && "org.springframework.context.annotation.Bean".equals(ann.getQualifiedName())
        && (Object)PsiTreeUtil.getParentOfType(ann, PsiMethod.class) instanceof PsiMethod method
        && (Object)method.getReturnType() instanceof PsiType psiType) {
      return InjectionPointsExplorerProvider.getInjectionPoints(psiType, module);
    }
    return Set.of();
  }

  @Override
  public String tip() {
    return INJECTION_POINTS;
  }

  @Override
  @ConfigTitle
  public String title() {
    return INJECTION_POINTS;
  }

  @Override
  @ConfigIcon
  public javax.swing.Icon icon() {
    return Icons.ANY;
  }
}
