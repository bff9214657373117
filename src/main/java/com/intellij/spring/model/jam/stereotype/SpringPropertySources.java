/*
 * Reads Spring's PropertySources container on a class and turns each nested annotation in its
 * value into its own property-source element. Each element then finds its class by walking up from
 * the annotation.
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
 * @see org.springframework.context.annotation.PropertySources
 */
public class SpringPropertySources extends JamBaseElement<PsiClass> {
  public static final String PROPERTY_SOURCES = "org.springframework.context.annotation.PropertySources";
  public static final JamClassMeta<SpringPropertySources> META = new JamClassMeta<>(SpringPropertySources.class);

  public SpringPropertySources(@NotNull PsiElementRef<PsiClass> ref) {
    super(ref);
  }

  /**
   * One source for each property-source annotation that the container holds.
   */
  @NotNull
  public List<SpringPropertySource> getPropertySources() {
    List<SpringPropertySource> sources = new ArrayList<>();
    PsiModifierList modifierList = getPsiElement().getModifierList();
    // A class without modifiers or without the container gives an empty list, never null.
    PsiAnnotation container = modifierList == null ? null : modifierList.findAnnotation(PROPERTY_SOURCES);
    if (container == null) return sources;
    for (PsiAnnotationMemberValue value : AnnotationUtil.arrayAttributeValues(container.findDeclaredAttributeValue("value"))) {
      // Only annotation entries count; for value = {@PropertySource("a.properties"),
      // @PropertySource("b.properties")} two sources result, in source order.
      if (value instanceof PsiAnnotation annotation) sources.add(new SpringJamPropertySource(annotation));
    }
    return sources;
  }
}
