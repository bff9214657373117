package com.intellij.spring.model.highlighting.jam;

import com.intellij.codeInspection.AbstractBaseJavaLocalInspectionTool;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.spring.bundle.LocalInspectionsBundle;
import com.intellij.spring.model.SpringBeanPointer;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the Java inspections that check bean names written in annotation attributes: a name that
 * resolves to no bean, or to a bean of none of the required classes, is reported.
 */
public abstract class SpringBeanPointerResolveInspection extends AbstractBaseJavaLocalInspectionTool {

  /**
   * Reports the attribute's bean name when it resolves to no bean.
   */
  protected static void checkBeanPointerResolve(@NotNull ProblemsHolder holder,
                                                @NotNull JamStringAttributeElement<SpringBeanPointer<?>> element) {
    checkBeanPointerResolve(holder, element, List.of());
  }

  /**
   * Reports the attribute's bean name when it resolves to no bean, or, when classes are required,
   * to a bean that is of none of them. An unset or blank name is not checked.
   */
  protected static void checkBeanPointerResolve(@NotNull ProblemsHolder holder,
                                                @NotNull JamStringAttributeElement<SpringBeanPointer<?>> element,
                                                @NotNull List<String> requiredClasses) {
    final String beanName = element.getStringValue();
    if (beanName == null || beanName.isBlank()) return;
    final PsiElement psiElement = element.getPsiElement();
    if (psiElement == null) return;

    final SpringBeanPointer<?> pointer = element.getValue();
    if (pointer == null) {
      holder.registerProblem(psiElement,
                             LocalInspectionsBundle.getSpringMessage("cannot_find_bean_with_name", beanName.trim()));
      return;
    }

    if (!requiredClasses.isEmpty() && !isOfRequiredClass(pointer, requiredClasses)) {
      holder.registerProblem(psiElement,
                             LocalInspectionsBundle.getSpringMessage("bean_must_be_of_one_of_types", beanName.trim(),
                                                                     String.join(", ", requiredClasses)));
    }
  }

  /**
   * Whether one of the types the bean can be injected as, or else its class, is or inherits from a
   * required class. A bean whose type is not known is given the benefit of the doubt.
   */
  private static boolean isOfRequiredClass(@NotNull SpringBeanPointer<?> pointer, @NotNull List<String> requiredClasses) {
    final Collection<PsiType> types = pointer.getEffectiveBeanTypes();
    if (types != null && !types.isEmpty()) {
      return types.stream().anyMatch(type -> requiredClasses.stream().anyMatch(required -> InheritanceUtil.isInheritor(type, required)));
    }

    final PsiClass beanClass = pointer.getBeanClass();
    if (beanClass == null) return true;
    return requiredClasses.stream().anyMatch(required -> InheritanceUtil.isInheritor(beanClass, false, required));
  }
}
