/*
 * Offers a menu navigation from a field or parameter to the beans that can be autowired into it.
 * accept stores the variable in the inherited cache. It shows the entry only when the line-marker
 * provider would present this instance and at least one candidate exists. The supplier returned by
 * navigator looks the variable up again from that cache, so accept must come first. For a
 * parameter, the candidates of the later parameters on the same source line are merged in.
 */
package com.intellij.spring.elements.action;

import com.gigaide.elements.service.config.ConfigIcon;
import com.gigaide.elements.service.config.ConfigTitle;
import com.gigaide.elements.service.navigator.Navigator;
import com.gigaide.elements.utils.Icons;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.elements.marker.NavigateToAutowiredCandidatesLineMarkerProvider;
import com.intellij.spring.elements.navigator.AutowiredCandidatesNavigatorElement;
import com.intellij.spring.elements.navigator.CachedAbstractNavigatorElement;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Menu action to navigate to autowired candidate(s) of fields and parameters
 */
public class NavigateToAutowiredCandidatesMenuElement
    extends CachedAbstractNavigatorElement<PsiElement, PsiVariable> {

  private static final String AUTOWIRED_CANDIDATES = "Autowired candidates";

  @Override
  public boolean accept(PsiElement psiElement) {
    if (psiElement instanceof PsiVariable) {
      PsiVariable fieldOrParameter = (PsiVariable) psiElement;
      cache.put(psiElement, fieldOrParameter);
      return NavigateToAutowiredCandidatesLineMarkerProvider.NavigateToAutowiredCandidatesLineMarkerElement.doPresentInstance(fieldOrParameter)
          && !getAutowiredCandidates(fieldOrParameter).isEmpty();
    }
    // Non-variable elements are cached as null, so a later get yields an empty list instead of an
    // earlier entry.
    cache.put(psiElement, null);
    return false;
  }

  @Override
  public Navigator.NavigatorSupplier navigator(PsiElement psiElement) {
    return new Navigator.PsiListSupplier() {

      @Override
      public int rating() {
        return 20;
      }

      @Override
      public String title() {
        return AUTOWIRED_CANDIDATES;
      }

      @Override
      public List<PsiElement> get() {
        PsiVariable fieldOrParameter = cache.getOrDefault(psiElement, null);
        return getAutowiredCandidates(fieldOrParameter);
      }
    };
  }

  private static List<PsiElement> getAutowiredCandidates(@Nullable PsiVariable fieldOrParameter) {
    if (fieldOrParameter != null) {
      // a parameter also takes the following parameters on the same line
      List<PsiVariable> shownInstances = new ArrayList<>();
      if (fieldOrParameter instanceof PsiField) {
        shownInstances.add((PsiField) fieldOrParameter);
      } else if (fieldOrParameter instanceof PsiParameter) {
        PsiParameter p = (PsiParameter) fieldOrParameter;
        shownInstances.add(p);
        int l = NavigateToAutowiredCandidatesLineMarkerProvider.NavigateToAutowiredCandidatesLineMarkerElement.getLineNumber(p);
        // getNextSiblingOfType returns null past the last parameter, which fails the instanceof
        // and ends the loop. The first parameter on a different line also stops it. If a and b
        // share a line and c sits on the next, starting at a collects a and b but not c, and
        // starting at b collects only b.
        while ((p = PsiTreeUtil.getNextSiblingOfType(p, PsiParameter.class)) instanceof PsiParameter) {
          if (NavigateToAutowiredCandidatesLineMarkerProvider.NavigateToAutowiredCandidatesLineMarkerElement.getLineNumber(p) != l) {
            break;
          }
          shownInstances.add(p);
        }
      }
      // Candidates of all collected instances are concatenated in parameter order without removing
      // duplicates. A variable that is neither a field nor a parameter, such as a local, yields an
      // empty list.
      return shownInstances
          .stream()
          .flatMap(instance -> AutowiredCandidatesNavigatorElement.getAutowiredCandidates(instance).stream())
          .toList();
    }
    return List.of();
  }

  @Override
  public String tip() {
    return AUTOWIRED_CANDIDATES;
  }

  @Override
  @ConfigTitle
  public String title() {
    return AUTOWIRED_CANDIDATES;
  }

  @Override
  @ConfigIcon
  public javax.swing.Icon icon() {
    return Icons.ANY;
  }
}
