/*
 * Models one component scan declared by an annotation, which comes from one of three sources: the
 * ComponentScan annotation found on a referenced class, an annotation held directly (such as an
 * entry of a ComponentScans container), or a class handled by the superclass. Each constructor
 * sets at most one of the two fields, and getAnnotation chooses its source from which one is set.
 * ARCHETYPE groups the shared scan attributes so other scan-declaring annotations can reuse them.
 */
package com.intellij.spring.model.jam.stereotype;

import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamAnnotationArchetype;
import com.intellij.jam.reflect.JamAnnotationMeta;

import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierList;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @see org.springframework.context.annotation.ComponentScan
 */
public class SpringJamComponentScan extends SpringComponentScan {
  public static final SemKey<SpringJamComponentScan> JAM_KEY = COMPONENT_SCAN_JAM_KEY.subKey("SpringJamComponentScan");
  /**
   * Declared before META because static fields initialize in text order; if it were moved below,
   * META would receive null here.
   */
  private static final JamAnnotationMeta COMPONENT_SCAN_ANNO_META = createAnnotationMeta();
  /**
   * META creates the class-based element through the private constructor and attaches the same
   * annotation meta that getAnnotationMeta returns.
   */
  public static final JamClassMeta<SpringJamComponentScan> META =
    new JamClassMeta<>(null, SpringJamComponentScan::new, JAM_KEY).addAnnotation(COMPONENT_SCAN_ANNO_META);

  /**
   * The attributes that the annotations declaring a component scan share (the @Enable...Repositories ones,
   * for example), and the key of their annotation metas.
   */
  public static final JamAnnotationArchetype ARCHETYPE = new JamAnnotationArchetype()
    .addAttribute(VALUE_ATTRIBUTE_META)
    .addAttribute(BASE_PACKAGE_ATTR_META)
    .addAttribute(BASE_PACKAGE_CLASS_ATTR_META)
    .addAttribute(USE_DEFAULT)
    .addAttribute(INCLUDE_FILTERS_ATTR_META)
    .addAttribute(EXCLUDE_FILTERS_ATTR_META);
  public static final SemKey<JamAnnotationMeta> META_KEY = JamService.ANNO_META_KEY.subKey("SpringJamComponentScanMeta");

  /**
   * The element of one component-scan annotation, so that repeated annotations stay apart.
   */
  public static final SemKey<SpringJamComponentScan> REPEATABLE_ANNO_JAM_KEY = COMPONENT_SCAN_JAM_KEY.subKey("SpringJamComponentScanAnnotation");

  @Nullable private final PsiElementRef<PsiClass> myClassRef;
  @Nullable private final PsiAnnotation myAnnotation;

  private SpringJamComponentScan(@NotNull PsiElementRef<PsiClass> classRef) {
    myClassRef = classRef;
    myAnnotation = null;
  }

  public SpringJamComponentScan(@NotNull PsiAnnotation annotation) {
    myClassRef = null;
    myAnnotation = annotation;
  }

  /**
   * The scan that the annotation named by getAnnotationMeta declares on the class.
   */
  public SpringJamComponentScan(@NotNull PsiClass psiClass) {
    super(psiClass);
    myClassRef = null;
    myAnnotation = null;
  }

  @Override
  @NotNull
  protected JamAnnotationMeta getAnnotationMeta() {
    return COMPONENT_SCAN_ANNO_META;
  }

  @Override
  @Nullable
  public PsiAnnotation getAnnotation() {
    // A held annotation wins. With neither field set, the lookup falls to the superclass. Only a
    // class reference leads to searching its modifier list for COMPONENT_SCAN, which gives null
    // when the class or its modifiers are gone.
    if (myAnnotation != null) return myAnnotation;
    if (myClassRef == null) return super.getAnnotation();
    PsiClass psiClass = myClassRef == null ? null : myClassRef.getPsiElement();
    PsiModifierList modifierList = psiClass == null ? null : psiClass.getModifierList();
    return modifierList == null ? null : modifierList.findAnnotation(COMPONENT_SCAN);
  }
}
