/*
 * Decides @ConditionalOnMissingClass. value reads every string in the value and name attributes
 * and looks each one up in the context module with its dependencies and libraries. JAM constructs
 * one instance per annotated class or bean method through CLASS_META or METHOD_META.
 */
package com.intellij.spring.boot.model.autoconfigure.jam;


import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.NotNull;

/**
 * {@code @ConditionalOnMissingClass}: holds when none of the classes it names ({@code value}, or {@code name} in older versions) is
 * on the module's class path.
 */
public final class ConditionalOnMissingClass extends ConditionalOnJamElementBase {
  public static final String ANNOTATION = "org.springframework.boot.autoconfigure.condition.ConditionalOnMissingClass";

  public static final SemKey<ConditionalOnMissingClass> JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("ConditionalOnMissingClass");
  public static final JamClassMeta<ConditionalOnMissingClass> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnMissingClass::new, JAM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));
  public static final JamMethodMeta<ConditionalOnMissingClass> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnMissingClass::new, JAM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));

  private ConditionalOnMissingClass(@NotNull PsiElementRef<? extends PsiModifierListOwner> ref) {
    super(ANNOTATION, ref);
  }

  @Override
  public boolean value(ConditionalOnEvaluationContext context) {
    // Both attributes are read as strings, because this annotation names classes by text. Reading
    // both covers annotations that use either one.
    for (String attribute : new String[]{"value", "name"}) {
      for (String name : getStrings(attribute)) {
        // Any class found makes the condition fail at once. For example, value = {"a.X", "b.Y"}
        // with only b.Y present returns false at the second name. With no names at all, the result
        // is true.
        if (hasClass(context.getModule(), name)) return false;
      }
    }
    return true;
  }
}
