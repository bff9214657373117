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
 * {@code @ConditionalOnMissingBean}: the configuration applies when the context has no bean of the given types or names. The beans
 * are those of the very context that the auto-configuration is being added to, so the condition cannot be decided while
 * that context is built: it is taken as met, and the auto-configuration is offered.
 */
public final class ConditionalOnMissingBean extends ConditionalOnJamElementBase {
  public static final String ANNOTATION = "org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean";

  public static final SemKey<ConditionalOnMissingBean> JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("ConditionalOnMissingBean");
  public static final JamClassMeta<ConditionalOnMissingBean> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnMissingBean::new, JAM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));
  public static final JamMethodMeta<ConditionalOnMissingBean> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnMissingBean::new, JAM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));

  private ConditionalOnMissingBean(@NotNull PsiElementRef<? extends PsiModifierListOwner> ref) {
    super(ANNOTATION, ref);
  }

  @Override
  public boolean value(ConditionalOnEvaluationContext context) {
    return true;
  }
}
