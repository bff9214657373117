/*
 * Reads Spring's ComponentScans container on a class and turns each annotation in its value into a
 * separate component-scan element that holds that annotation directly, so repeated scans stay
 * distinct.
 */
package com.intellij.spring.model.jam.stereotype;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.jam.JamBaseElement;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierList;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @see org.springframework.context.annotation.ComponentScans
 */
public class SpringJamComponentScans extends JamBaseElement<PsiClass> {
  public static final String COMPONENT_SCANS = "org.springframework.context.annotation.ComponentScans";
  public static final JamClassMeta<SpringJamComponentScans> META = new JamClassMeta<>(SpringJamComponentScans.class);

  public SpringJamComponentScans(@NotNull PsiElementRef<PsiClass> ref) {
    super(ref);
  }

  /**
   * One scan for each component-scan annotation that the container holds.
   */
  @NotNull
  public List<SpringComponentScan> getComponentScans() {
    List<SpringComponentScan> scans = new ArrayList<>();
    PsiModifierList modifierList = getPsiElement().getModifierList();
    // A class with no modifier list or no container yields an empty list rather than null, so
    // callers can iterate without checks.
    PsiAnnotation container = modifierList == null ? null : modifierList.findAnnotation(COMPONENT_SCANS);
    if (container == null) return scans;
    for (PsiAnnotationMemberValue value : AnnotationUtil.arrayAttributeValues(container.findDeclaredAttributeValue("value"))) {
      // Only annotation entries become scans and any other member value is skipped; for value =
      // {@ComponentScan("a"), @ComponentScan("b")} the list has two scans in source order.
      if (value instanceof PsiAnnotation annotation) scans.add(new SpringJamComponentScan(annotation));
    }
    return scans;
  }
}
