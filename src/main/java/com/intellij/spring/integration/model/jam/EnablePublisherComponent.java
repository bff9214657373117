/*
 * Describes the EnablePublisher annotation to the JAM framework, so the value attribute of an
 * annotated class can be read as a resolved channel bean.
 */
package com.intellij.spring.integration.model.jam;

import com.intellij.jam.JamBaseElement;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.spring.integration.model.jam.converters.MessageChannelReferenceConverter;
import com.intellij.spring.model.SpringBeanPointer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * A configuration class annotated with {@code @EnablePublisher}: its value names the default channel
 * that {@code @Publisher} methods publish to.
 */
public class EnablePublisherComponent extends JamBaseElement<PsiClass> {
  @NonNls public static final String ENABLE_PUBLISHER = "org.springframework.integration.config.EnablePublisher";

  /**
   * The converter turns the attribute's string into a pointer to a message-channel bean.
   */
  private static final JamStringAttributeMeta.Single<SpringBeanPointer> VALUE_META =
    JamAttributeMeta.singleString("value", new MessageChannelReferenceConverter());
  /**
   * Must follow VALUE_META: static fields initialize in text order, so placing this line earlier
   * would hand null to addAttribute.
   */
  private static final JamAnnotationMeta ANNO_META = new JamAnnotationMeta(ENABLE_PUBLISHER).addAttribute(VALUE_META);

  /**
   * The class-level description that ties the annotation to this component type.
   */
  public static final JamClassMeta<EnablePublisherComponent> META = new JamClassMeta<>(EnablePublisherComponent.class).addAnnotation(ANNO_META);

  public EnablePublisherComponent(@NotNull PsiElementRef<PsiClass> ref) {
    super(ref);
  }

  /** The value attribute: the default publisher channel. */
  @NotNull
  public JamStringAttributeElement<SpringBeanPointer> getValueAttr() {
    // Reads the attribute through the annotation description from the class this element wraps.
    return ANNO_META.getAttribute(getPsiElement(), VALUE_META);
  }
}
