package com.intellij.spring.boot.model.autoconfigure.jam;

import com.intellij.openapi.module.Module;

import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.NotNull;

/**
 * {@code @ConditionalOnWebApplication}: holds when the application is a web application, known by the servlet or reactive web
 * support of Spring on the module's class path.
 */
public final class ConditionalOnWebApplication extends ConditionalOnJamElementBase {
  public static final String ANNOTATION = "org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication";

  public static final SemKey<ConditionalOnWebApplication> JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("ConditionalOnWebApplication");
  public static final JamClassMeta<ConditionalOnWebApplication> CLASS_META =
    new JamClassMeta<>(null, ConditionalOnWebApplication::new, JAM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));
  public static final JamMethodMeta<ConditionalOnWebApplication> METHOD_META =
    new JamMethodMeta<>(null, ConditionalOnWebApplication::new, JAM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));

  private ConditionalOnWebApplication(@NotNull PsiElementRef<? extends PsiModifierListOwner> ref) {
    super(ANNOTATION, ref);
  }

  @Override
  public boolean value(ConditionalOnEvaluationContext context) {
    return isWebApplication(context.getModule());
  }

  /** Whether the module has Spring's servlet-based or reactive web application support. */
  static boolean isWebApplication(@NotNull Module module) {
    return hasClass(module, "org.springframework.web.context.support.GenericWebApplicationContext") ||
           hasClass(module, "org.springframework.web.reactive.HandlerResult");
  }
}
