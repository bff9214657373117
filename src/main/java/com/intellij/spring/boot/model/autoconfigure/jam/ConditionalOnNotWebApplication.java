/*
 * Decides @ConditionalOnNotWebApplication as the exact negation of ConditionalOnWebApplication's
 * module check, so the two annotations give opposite answers for the same module. Instances come
 * from CLASS_META or METHOD_META, one per annotated class or bean method.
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
 * {@code @ConditionalOnNotWebApplication}: holds when the application is not a web application (see
 * {@link ConditionalOnWebApplication}).
 */
public final class ConditionalOnNotWebApplication extends ConditionalOnJamElementBase {
  public static final String ANNOTATION = "org.springframework.boot.autoconfigure.condition.ConditionalOnNotWebApplication";

  public static final SemKey<ConditionalOnNotWebApplication> JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("ConditionalOnNotWebApplication");
  public static final JamClassMeta<ConditionalOnNotWebApplication> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnNotWebApplication::new, JAM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));
  public static final JamMethodMeta<ConditionalOnNotWebApplication> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnNotWebApplication::new, JAM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));

  private ConditionalOnNotWebApplication(@NotNull PsiElementRef<? extends PsiModifierListOwner> ref) {
    super(ANNOTATION, ref);
  }

  @Override
  public boolean value(ConditionalOnEvaluationContext context) {
    // No attribute of the annotation is read; only the presence of the web marker classes matters.
    // For example, a module with GenericWebApplicationContext on its class path yields false here.
    return !ConditionalOnWebApplication.isWebApplication(context.getModule());
  }
}
