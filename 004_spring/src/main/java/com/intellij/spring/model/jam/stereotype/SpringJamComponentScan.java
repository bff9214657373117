package com.intellij.spring.model.jam.stereotype;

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
  public static final JamClassMeta<SpringJamComponentScan> META = new JamClassMeta<>(null, SpringJamComponentScan::new, JAM_KEY);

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

  @Override
  @Nullable
  public PsiAnnotation getAnnotation() {
    if (myAnnotation != null) return myAnnotation;
    PsiClass psiClass = myClassRef == null ? null : myClassRef.getPsiElement();
    PsiModifierList modifierList = psiClass == null ? null : psiClass.getModifierList();
    return modifierList == null ? null : modifierList.findAnnotation(COMPONENT_SCAN);
  }
}
