/*
 * Models a class annotated with @EnableBinding as a JAM element. CLASS_META ties the annotation
 * and its value attribute to JAM_KEY and to the private constructor, so JAM creates one
 * EnableBinding per annotated class. getValue then reads the attribute back through the same
 * annotation meta.
 */
package com.intellij.spring.boot.cloud.stream.model.jam;

import com.intellij.jam.JamBaseElement;
import com.intellij.jam.JamClassAttributeElement;
import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamClassAttributeMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A class annotated with Spring Cloud Stream's @EnableBinding: the binding interfaces (such as Source, Sink or
 * Processor) its {@code value} names.
 */
public final class EnableBinding extends JamBaseElement<PsiClass> {
  public static final String ENABLE_BINDING = "org.springframework.cloud.stream.annotation.EnableBinding";

  public static final SemKey<EnableBinding> JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("EnableBinding");

  /**
   * Reads value as a collection of class literals, one element per entry.
   */
  private static final JamClassAttributeMeta.Collection VALUE_META = JamAttributeMeta.classCollection("value");
  private static final JamAnnotationMeta ANNOTATION_META = new JamAnnotationMeta(ENABLE_BINDING).addAttribute(VALUE_META);

  public static final JamClassMeta<EnableBinding> CLASS_META =
    new JamClassMeta<>(null, EnableBinding::new, JAM_KEY).addAnnotation(ANNOTATION_META);

  private EnableBinding(@NotNull PsiElementRef<PsiClass> ref) {
    super(ref);
  }

  /** The binding interfaces named in the annotation's value that resolve. */
  @NotNull
  public List<PsiClass> getValue() {
    List<PsiClass> result = new ArrayList<>();
    // Entries whose class does not resolve give null and are left out, so the list keeps attribute
    // order but may be shorter, and it is empty when none resolve.
    for (JamClassAttributeElement element : ANNOTATION_META.getAttribute(getPsiElement(), VALUE_META)) {
      PsiClass value = element.getValue();
      if (value != null) result.add(value);
    }
    return result;
  }
}
