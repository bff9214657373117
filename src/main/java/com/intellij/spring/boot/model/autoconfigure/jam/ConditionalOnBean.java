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
 * {@code @ConditionalOnBean}: the configuration applies when the context has beans of the given types or names. The beans
 * are those of the very context that the auto-configuration is being added to, so the condition cannot be decided while
 * that context is built: it is taken as met, and the auto-configuration is offered.
 */
public final class ConditionalOnBean extends ConditionalOnJamElementBase {
  public static final String ANNOTATION = "org.springframework.boot.autoconfigure.condition.ConditionalOnBean";

  public static final SemKey<ConditionalOnBean> JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("ConditionalOnBean");
  public static final JamClassMeta<ConditionalOnBean> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnBean::new, JAM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));
  public static final JamMethodMeta<ConditionalOnBean> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnBean::new, JAM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));

  private ConditionalOnBean(@NotNull PsiElementRef<? extends PsiModifierListOwner> ref) {
    super(ANNOTATION, ref);
  }

  @Override
  public boolean value(ConditionalOnEvaluationContext context) {
    return true;
  }
}
