/*
 * Models @AutoConfigureBefore on a class as a JAM element. META binds the annotation to classes
 * and creates instances through the private constructor, and the shared base class reads the
 * classes the annotation names.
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
 * {@code @AutoConfigureBefore}: the auto-configuration classes that the annotated one is to be applied before.
 */
public final class AutoConfigureBefore extends AutoConfigureOrderElement {
  public static final String ANNOTATION = "org.springframework.boot.autoconfigure.AutoConfigureBefore";

  public static final SemKey<AutoConfigureBefore> JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("AutoConfigureBefore");
  public static final JamClassMeta<AutoConfigureBefore> META =
    new JamClassMeta<>(null, AutoConfigureBefore::new, JAM_KEY).addAnnotation(new JamAnnotationMeta(ANNOTATION));

  private AutoConfigureBefore(@NotNull PsiElementRef<PsiClass> ref) {
    super(ANNOTATION, ref);
  }
}
