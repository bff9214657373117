/*
 * Decides @ConditionalOnClass for an auto-configuration class or bean method. JAM builds instances
 * through CLASS_META or METHOD_META, and value checks the annotation's attributes against the
 * evaluation context's module, using the attribute reading and class lookup of the base class.
 */
package com.intellij.spring.boot.model.autoconfigure.jam;

import com.intellij.jam.JamClassAttributeElement;
import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.NotNull;

/**
 * {@code @ConditionalOnClass}: holds when every class it names (by class literal in {@code value} or by name in {@code name}) is on
 * the module's class path.
 */
public final class ConditionalOnClass extends ConditionalOnJamElementBase {
  public static final String ANNOTATION = "org.springframework.boot.autoconfigure.condition.ConditionalOnClass";

  public static final SemKey<ConditionalOnClass> JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("ConditionalOnClass");
  public static final JamClassMeta<ConditionalOnClass> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnClass::new, JAM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));
  public static final JamMethodMeta<ConditionalOnClass> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnClass::new, JAM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));

  private ConditionalOnClass(@NotNull PsiElementRef<? extends PsiModifierListOwner> ref) {
    super(ANNOTATION, ref);
  }

  @Override
  public boolean value(ConditionalOnEvaluationContext context) {
    for (JamClassAttributeElement element : getClassElements("value")) {
      // A class literal counts as present only if JAM resolved it. This check does not go through
      // hasClass against the context module, unlike the names below.
      if (element.getValue() == null) return false;
    }
    for (String name : getStrings("name")) {
      // Names are looked up in the module with its dependencies and libraries, and the first
      // missing one ends the check with false. When both attributes are empty, the condition is
      // true.
      if (!hasClass(context.getModule(), name)) return false;
    }
    return true;
  }
}
