/*
 * Wraps a method carrying Spring's Lookup annotation as a JAM element. METHOD_META ties that
 * annotation to the private constructor, so the JAM framework builds each instance. The accessors
 * then read the annotation and its "value" attribute from the wrapped method through ANNO_META.
 */
package com.intellij.spring.model.jam.lookup;

import com.intellij.jam.JamBaseElement;
import com.intellij.jam.JamConverter;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.jam.converters.SpringBeanReferenceJamConverter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SpringLookup extends JamBaseElement<PsiMethod> {
  /**
   * The single "value" string is resolved to a bean pointer by SpringBeanReferenceJamConverter;
   * the raw cast lets it be passed where the typed converter is expected.
   */
  private static final JamStringAttributeMeta.Single<SpringBeanPointer<?>> LOOKUP_ATTR_META = JamAttributeMeta.singleString("value", (JamConverter) new SpringBeanReferenceJamConverter());
  private static final JamAnnotationMeta ANNO_META = new JamAnnotationMeta("org.springframework.beans.factory.annotation.Lookup").addAttribute(LOOKUP_ATTR_META);

  /**
   * Registering ANNO_META here makes this element apply only to methods carrying that annotation.
   */
  public static final JamMethodMeta<SpringLookup> METHOD_META = new JamMethodMeta<>(SpringLookup.class, SpringLookup::new).addAnnotation(ANNO_META);

  private SpringLookup(PsiElementRef<?> psiElementRef) {
    super((PsiElementRef) psiElementRef);
  }

  @NotNull
  public JamStringAttributeElement<SpringBeanPointer<?>> getAttribute() {
    // The wrapped PsiMethod is cast because the annotation meta reads from a modifier-list owner.
    return ANNO_META.getAttribute((PsiModifierListOwner) getPsiElement(), LOOKUP_ATTR_META);
  }

  @Nullable
  public PsiAnnotation getAnnotation() {
    // Null when the method does not carry the annotation.
    return ANNO_META.getAnnotation((PsiModifierListOwner) getPsiElement());
  }

  @NotNull
  public String getMethodName() {
    return getPsiElement().getName();
  }
}
