package com.intellij.spring.integration.model.jam;

import com.intellij.jam.JamBaseElement;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamParameterMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiParameter;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A method parameter annotated with Spring Integration's {@code @Header}: it receives the message header
 * of the annotation's name (the parameter's own name when the annotation gives none).
 */
public class SpringIntegrationJamHeader extends JamBaseElement<PsiParameter> {
  @NonNls public static final String HEADER = "org.springframework.integration.annotation.Header";

  private static final JamStringAttributeMeta.Single<String> VALUE_META = JamAttributeMeta.singleString("value");
  private static final JamAnnotationMeta ANNO_META = new JamAnnotationMeta(HEADER).addAttribute(VALUE_META);

  public static final JamParameterMeta<SpringIntegrationJamHeader> META =
    new JamParameterMeta<>(SpringIntegrationJamHeader.class).addAnnotation(ANNO_META);

  public SpringIntegrationJamHeader(@NotNull PsiElementRef<PsiParameter> ref) {
    super(ref);
  }

  /** The header's name: the annotation's value, else the parameter's name. */
  @Nullable
  public String getName() {
    PsiParameter parameter = getPsiElement();
    if (parameter == null) return null;
    JamStringAttributeElement<String> value = ANNO_META.getAttribute(parameter, VALUE_META);
    String name = value == null ? null : value.getStringValue();
    return name == null || name.isEmpty() ? parameter.getName() : name;
  }
}
