/*
 * Represents a @ConfigurationProperties annotation placed on a class or on a method. The JAM metas
 * let the framework attach one instance to each annotated element. The prefix is read from the
 * "prefix" attribute, or from "value" when "prefix" is not written. That prefix attribute also
 * serves as the navigation target through its source element. A static lookup picks the class meta
 * or the method meta depending on the member's kind.
 */
package com.intellij.spring.boot.model.jam;

import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierListOwner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UElementKt;
import org.jetbrains.uast.UastContextKt;

public class ConfigurationProperties extends ConfigurationPropertiesBase {
  /**
   * The two attribute metas are registered on the same annotation meta below and read through it,
   * so they resolve against one annotation instance.
   */
  private static final JamStringAttributeMeta.Single<String> VALUE_JAM_ATTRIBUTE_META = JamAttributeMeta.singleString("value");
  private static final JamStringAttributeMeta.Single<String> PREFIX_JAM_ATTRIBUTE_META = JamAttributeMeta.singleString("prefix");

  private static final JamAnnotationMeta JAM_ANNOTATION_META = new JamAnnotationMeta("org.springframework.boot.context.properties.ConfigurationProperties")
          .addAttribute(VALUE_JAM_ATTRIBUTE_META)
          .addAttribute(PREFIX_JAM_ATTRIBUTE_META);

  /**
   * Class and method metas share one annotation meta and one constructor, so an annotated class
   * and an annotated factory method produce the same element type.
   */
  public static final JamClassMeta<ConfigurationProperties> JAM_CLASS_META =
          new JamClassMeta<>(ConfigurationProperties.class, ConfigurationProperties::new)
                  .addAnnotation(JAM_ANNOTATION_META);

  public static final JamMethodMeta<ConfigurationProperties> JAM_METHOD_META =
          new JamMethodMeta<ConfigurationProperties>(ConfigurationProperties.class, ConfigurationProperties::new)
                  .addAnnotation(JAM_ANNOTATION_META);

  protected ConfigurationProperties(final PsiElementRef<?> psiElementRef) {
    super(psiElementRef);
  }

  @Nullable
  public PsiAnnotation getAnnotation() {
    // The cast is valid for both metas, because classes and methods are both modifier list owners.
    // The result is null when the element carries no such annotation.
    return JAM_ANNOTATION_META.getAnnotation((PsiModifierListOwner)getPsiElement());
  }
  @Override
  public @Nullable String getPrefixString() {
    return getPrefixAttribute().getStringValue();
  }
  /**
   * A set "prefix" is detected by the presence of its PSI element, not by its resolved value. So
   * an explicitly written prefix always wins over "value", even if it cannot be evaluated.
   */
  public @NotNull JamStringAttributeElement<String> getPrefixAttribute() {
    JamStringAttributeElement<String> prefixAttribute = JAM_ANNOTATION_META.getAttribute((PsiModifierListOwner)getPsiElement(),
                                                                                         PREFIX_JAM_ATTRIBUTE_META);
    // fall back to "value" when "prefix" is not set
    JamStringAttributeElement<String> attribute = prefixAttribute.getPsiElement() != null ? prefixAttribute :
                                                  JAM_ANNOTATION_META.getAttribute((PsiModifierListOwner)getPsiElement(),
                                                                                   VALUE_JAM_ATTRIBUTE_META);
    return attribute;
  }
  @Override
  public PsiElement getSourcePsiElement() {
    // Round-trips the chosen attribute's PSI through UAST, so navigation ends on the element in
    // the real source language rather than on a Java view of it.
    return UElementKt.getSourcePsiElement(UastContextKt.toUElement(getPrefixAttribute().getPsiElement()));
  }

  /**
   * Returns null for null, for fields and for any other member kind. For a class or method, the
   * matching meta decides whether an element exists at all.
   */
  public static @Nullable ConfigurationProperties getByPsiMember(@Nullable PsiMember psiMember) {
    if (psiMember instanceof PsiClass) {
      return JAM_CLASS_META.getJamElement((PsiClass)psiMember);
    }
    if (psiMember instanceof PsiMethod) {
      return JAM_METHOD_META.getJamElement((PsiMethod)psiMember);
    }
    return null;
  }
}
