/*
 * Decides whether an auto-configuration class counts as active in a module by evaluating its
 * conditional annotations through the JAM model. isActive gathers JAM elements for the class's
 * annotations, keeps the ConditionalOnJamElement ones and evaluates each against a context
 * carrying the class and module. The class is active only when every such condition holds.
 */
package com.intellij.spring.boot.model.autoconfigure;

import com.intellij.jam.JamElement;
import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiModifierList;
import com.intellij.spring.boot.model.autoconfigure.jam.ConditionalOnEvaluationContext;
import com.intellij.spring.boot.model.autoconfigure.jam.ConditionalOnJamElement;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

class AutoConfigClassConditionEvaluator {

  /**
   * When false, isActive reports every class as active without reading any annotations.
   */
  private static final boolean FILTER_AUTO_CONFIGS = true;

  private final Module myModule;
  private final PsiClass myAutoConfigClass;

  /**
   * @param module module in which the conditions are evaluated
   * @param autoConfigClass to compute whether it should be included or not
   */
  AutoConfigClassConditionEvaluator(Module module, PsiClass autoConfigClass) {
    myModule = module;
    myAutoConfigClass = autoConfigClass;
  }

  boolean isActive() {
    if (!FILTER_AUTO_CONFIGS) return true;

    final PsiModifierList modifierList = myAutoConfigClass.getModifierList();
    if (modifierList == null) {
      // A class without a modifier list has no annotations to check and is treated as inactive.
      return false;
    }

    ConditionalOnEvaluationContext evaluationContext = createConditionalOnEvaluationContext();
    List<JamElement> allJamElements = getAnnotationJamElements(myAutoConfigClass, modifierList);
    List<ConditionalOnJamElement> allConditions = ContainerUtil.findAll(allJamElements, ConditionalOnJamElement.class);
    // A class with no recognised conditional annotation applies unconditionally and is active.
    if (allConditions.isEmpty()) {
      return true;
    }
    // Conditions are ANDed: the first false one ends the loop, so later conditions are not
    // evaluated.
    for (ConditionalOnJamElement condition : allConditions) {
      if (! condition.value(evaluationContext)) {
        return false;
      }
    }
    return true;
  }

  @NotNull
  private ConditionalOnEvaluationContext createConditionalOnEvaluationContext() {
    // Each condition reads the class and module from this context, so one context serves all
    // conditions of the class.
    return new ConditionalOnEvaluationContext() {
      @NotNull
      @Override
      public PsiClass getAutoConfigClass() {
        return myAutoConfigClass;
      }

      @NotNull
      @Override
      public Module getModule() {
        return myModule;
      }
    };
  }

  @NotNull
  private static List<JamElement> getAnnotationJamElements(PsiClass autoConfigClass, PsiModifierList modifierList) {
    JamService jamService = JamService.getJamService(autoConfigClass.getProject());
    List<JamMemberMeta> allMemberMetas = jamService.getMetas(autoConfigClass);
    List<JamElement> allJamElements = new SmartList<>();

    for (PsiAnnotation annotation : modifierList.getAnnotations()) {
      // Annotations JAM has no meta for are skipped, so they never become conditions.
      JamAnnotationMeta meta = jamService.getMeta(annotation);
      if (meta != null) {
        JamElement jamElement = null;
        // The first member meta that recognises the annotation supplies the element; the break
        // keeps it to at most one element per annotation.
        for (JamMemberMeta memberMeta : allMemberMetas) {
          JamAnnotationMeta jamAnnotationMeta = memberMeta.findAnnotationMeta(annotation);
          if (jamAnnotationMeta != null) {
            jamElement = memberMeta.getJamElement(autoConfigClass);
            break;
          }
        }

        if (jamElement != null) {
          allJamElements.add(jamElement);
        }
      }
    }

    return allJamElements;
  }
}
