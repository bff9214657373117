/*
 * Models @AutoConfigureAfter on a class as a JAM element. META registers the annotation by name
 * under JAM_KEY and builds elements through the private constructor, which passes the same
 * annotation name up to AutoConfigureOrderElement.
 */
package com.intellij.spring.boot.model.autoconfigure.jam;

import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.NotNull;

/**
 * {@code @AutoConfigureAfter}: the auto-configuration classes that the annotated one is to be applied after.
 */
public final class AutoConfigureAfter extends AutoConfigureOrderElement {
  public static final String ANNOTATION = "org.springframework.boot.autoconfigure.AutoConfigureAfter";

  public static final SemKey<AutoConfigureAfter> JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("AutoConfigureAfter");
  public static final JamClassMeta<AutoConfigureAfter> META =
    new JamClassMeta<>(null, AutoConfigureAfter::new, JAM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));

  private AutoConfigureAfter(@NotNull PsiElementRef<PsiClass> ref) {
    // Passing ANNOTATION gives the base class the same annotation name that META matches classes
    // by.
    super(ANNOTATION, ref);
  }
}
