/*
 * Decides whether an auto-configuration class is active in a module by checking the conditional
 * annotations on it. isActive gets the condition elements from getAnnotationJamElements, builds
 * one evaluation context that exposes the module and the class, and requires every condition to
 * pass. A class with no modifier list, or with no recognised conditions, counts as active.
 */
package com.intellij.spring.boot.model.autoconfigure;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiModifierList;
import com.intellij.semantic.SemService;
import com.intellij.spring.boot.model.autoconfigure.jam.ConditionalOnEvaluationContext;
import com.intellij.spring.boot.model.autoconfigure.jam.ConditionalOnJamElement;
import com.intellij.util.SmartList;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

class AutoConfigClassConditionEvaluator {
  private static final boolean FILTER_AUTO_CONFIGS = true;

  private final Module myModule;
  private final PsiClass myAutoConfigClass;

  AutoConfigClassConditionEvaluator(Module module, PsiClass autoConfigClass) {
    myModule = module;
    myAutoConfigClass = autoConfigClass;
  }

  boolean isActive() {
    PsiModifierList modifierList = myAutoConfigClass.getModifierList();
    if (modifierList == null) return true;
    List<ConditionalOnJamElement> allConditions = getAnnotationJamElements(myAutoConfigClass, modifierList);
    if (allConditions.isEmpty()) return true;

    // The context is built only when there is at least one condition, and that one instance is
    // shared by all of them.
    ConditionalOnEvaluationContext evaluationContext = createConditionalOnEvaluationContext();
    // Stops at the first failing condition, so later ones are never evaluated; for conditions
    // [true, false, true], two are evaluated and the result is false.
    for (ConditionalOnJamElement condition : allConditions) {
      if (!condition.value(evaluationContext)) {
        return false;
      }
    }
    return true;
  }

  @NotNull
  private ConditionalOnEvaluationContext createConditionalOnEvaluationContext() {
    ConditionalOnEvaluationContext context = new ConditionalOnEvaluationContext() {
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
    return context;
  }

  @NotNull
  private static List<ConditionalOnJamElement> getAnnotationJamElements(PsiClass autoConfigClass, PsiModifierList modifierList) {
    List<JamMemberMeta> allConditionalMeta = SemService.getSemService(autoConfigClass.getProject()).
      getSemElements(ConditionalOnJamElement.MEMBER_META_KEY, autoConfigClass);

    // With no condition metas registered for the class, no annotation can match, so the scan of
    // its annotations is skipped.
    if (allConditionalMeta.isEmpty()) {
      return Collections.emptyList();
    }

    List<ConditionalOnJamElement> allConditionalJamElements = new SmartList<ConditionalOnJamElement>();
    // Results follow annotation order, and each annotation adds at most one element: the break
    // keeps only the first meta that recognises it.
    for (PsiAnnotation annotation : modifierList.getAnnotations()) {
      for (JamMemberMeta memberMeta : allConditionalMeta) {
        JamAnnotationMeta jamAnnotationMeta = memberMeta.findAnnotationMeta(annotation);
        if (jamAnnotationMeta == null) continue;
        ConditionalOnJamElement jamElement = (ConditionalOnJamElement) memberMeta.getJamElement(autoConfigClass);
        allConditionalJamElements.add(jamElement);
        break;
      }
    }
    return allConditionalJamElements;
  }

}
