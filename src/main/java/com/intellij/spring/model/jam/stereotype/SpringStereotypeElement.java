package com.intellij.spring.model.jam.stereotype;

import com.intellij.jam.model.util.JamCommonUtil;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierList;
import com.intellij.spring.model.jam.JamPsiClassSpringBean;

import java.beans.Introspector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A class that is a bean because a stereotype annotation marks it.
 */
public abstract class SpringStereotypeElement extends JamPsiClassSpringBean {
  @Nullable private final String myAnnotation;

  protected SpringStereotypeElement(@Nullable String annotation, @NotNull PsiElementRef<PsiClass> ref) {
    super(ref);
    myAnnotation = annotation;
  }

  protected SpringStereotypeElement(@Nullable String annotation, @NotNull PsiClass psiClass) {
    this(annotation, PsiElementRef.real(psiClass));
  }

  /**
   * An element that the JAM engine makes for a class through the element's meta: the class is the one it is made for.
   */
  protected SpringStereotypeElement(@Nullable String annotation) {
    myAnnotation = annotation;
  }

  /**
   * Lets elements of the meta stand for their class wherever the class is a target (rename, find
   * usages).
   */
  public static void addPomTargetProducer(@NotNull JamClassMeta<? extends SpringStereotypeElement> meta) {
    meta.addPomTargetProducer((element, consumer) -> consumer.consume(element.getPsiElement()));
  }

  /**
   * The qualified name of the annotation that makes the class a bean, null when none does.
   */
  @Nullable
  public String getAnnotationName() {
    return myAnnotation;
  }

  @Nullable
  public PsiAnnotation getPsiAnnotation() {
    PsiModifierList modifierList = getPsiElement().getModifierList();
    return myAnnotation == null || modifierList == null ? null : modifierList.findAnnotation(myAnnotation);
  }

  /**
   * The value of the annotation when it names the bean, else the class name with its first letter
   * in lower case (unless the first two are capitals).
   */
  @Override
  @Nullable
  public String getBeanName() {
    PsiAnnotation annotation = getPsiAnnotation();
    if (annotation != null) {
      String value = JamCommonUtil.getObjectValue(annotation.findDeclaredAttributeValue("value"), String.class);
      if (value != null && !value.isEmpty()) return value;
    }
    String name = getPsiElement().getName();
    return name == null ? null : Introspector.decapitalize(name);
  }
}
