/*
 * Models a class's @DependsOn annotation. Its value attribute is read as a list of bean names, and
 * SpringBeanReferenceJamConverter turns each name into a pointer to a bean of the class's Spring
 * model. META ties the annotation meta to the class, and getAttributes reads the list back from
 * the annotated class.
 */
package com.intellij.spring.model.jam.dependsOn;

import com.intellij.jam.JamBaseElement;
import com.intellij.jam.JamConverter;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.jam.converters.SpringBeanReferenceJamConverter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @see org.springframework.context.annotation.DependsOn
 */
public class SpringJamDependsOn extends JamBaseElement<PsiClass> {
  public static final String DEPENDS_ON = "org.springframework.context.annotation.DependsOn";

  /**
   * The raw JamConverter cast lets the converter, whose target type is the wildcard
   * SpringBeanPointer<?>, serve as the meta's converter; the annotation silences the unchecked
   * warnings this raises.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static final JamStringAttributeMeta.Collection<SpringBeanPointer<?>> VALUE_META =
    JamAttributeMeta.collectionString("value", (JamConverter)new SpringBeanReferenceJamConverter());
  private static final JamAnnotationMeta ANNO_META = new JamAnnotationMeta(DEPENDS_ON).addAttribute(VALUE_META);

  public static final JamClassMeta<SpringJamDependsOn> META = new JamClassMeta<>(SpringJamDependsOn.class).addAnnotation(ANNO_META);

  public SpringJamDependsOn(@NotNull PsiElementRef<PsiClass> ref) {
    super(ref);
  }

  /**
   * The bean names the annotation lists, one element each.
   */
  @NotNull
  public List<JamStringAttributeElement<SpringBeanPointer<?>>> getAttributes() {
    // Each element resolves its own name through the converter, so a name that matches no bean
    // gives an element whose value is null while the other names still resolve.
    return ANNO_META.getAttribute(getPsiElement(), VALUE_META);
  }
}
