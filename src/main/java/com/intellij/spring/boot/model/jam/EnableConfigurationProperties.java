/*
 * Represents an @EnableConfigurationProperties annotation on a class and exposes the classes
 * listed in its "value" attribute. The JAM class meta creates instances through the private
 * constructor. getValue reads the attribute as a collection of class references and keeps only
 * those that resolve to a PsiClass.
 */
package com.intellij.spring.boot.model.jam;

import com.intellij.jam.JamBaseElement;
import com.intellij.jam.JamClassAttributeElement;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamClassAttributeMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiModifierListOwner;

import java.util.List;
import java.util.Objects;

public class EnableConfigurationProperties extends JamBaseElement<PsiClass> {
  /**
   * A class-collection meta, so each entry of the annotation's array is a separate element with
   * its own resolved class.
   */
  private static final JamClassAttributeMeta.Collection VALUE_JAM_ATTRIBUTE_META =JamAttributeMeta.classCollection("value");

  private static final JamAnnotationMeta JAM_ANNOTATION_META = new JamAnnotationMeta("org.springframework.boot.context.properties.EnableConfigurationProperties").addAttribute(VALUE_JAM_ATTRIBUTE_META);

  public static final JamClassMeta<EnableConfigurationProperties> JAM_CLASS_META =
    new JamClassMeta<>(EnableConfigurationProperties.class, EnableConfigurationProperties::new).addAnnotation(JAM_ANNOTATION_META);

  private EnableConfigurationProperties(final PsiElementRef<?> psiElementRef) {
    super((PsiElementRef)psiElementRef);
  }

  /**
   * The result is an unmodifiable list in declaration order. For {A.class, Missing.class} where
   * Missing does not resolve, the result is [A].
   */
  public List<PsiClass> getValue() {
    List<JamClassAttributeElement> valueAttributes = JAM_ANNOTATION_META.getAttribute((PsiModifierListOwner)getPsiElement(), VALUE_JAM_ATTRIBUTE_META);
    return valueAttributes.stream().map(JamClassAttributeElement::getValue).filter(Objects::nonNull).toList();
  }
}
