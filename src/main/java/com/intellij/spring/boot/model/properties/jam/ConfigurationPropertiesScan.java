/*
 * Models a class annotated with @ConfigurationPropertiesScan as a JAM element over its PsiClass,
 * and reads the package names the annotation lists. JAM_CLASS_META ties this class to
 * ANNOTATION_META, which knows the value and basePackages attributes. The constructor is what JAM
 * calls to build an element for a matched class. getBasePackages reads both attributes, in that
 * order, and returns the strings it finds.
 */
package com.intellij.spring.boot.model.properties.jam;

import com.intellij.jam.JamBaseElement;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamStringAttributeMeta;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A @ConfigurationPropertiesScan class: the packages in which @ConfigurationProperties classes are registered as beans
 * (its value or basePackages, else the class's own package).
 */
public class ConfigurationPropertiesScan extends JamBaseElement<PsiClass> {
  public static final String ANNOTATION = "org.springframework.boot.context.properties.ConfigurationPropertiesScan";

  private static final JamStringAttributeMeta.Collection<String> VALUE_META = JamAttributeMeta.collectionString("value");
  private static final JamStringAttributeMeta.Collection<String> BASE_PACKAGES_META = JamAttributeMeta.collectionString("basePackages");
  /**
   * Both attribute metas must be added here, since getBasePackages looks them up through this
   * annotation meta.
   */
  private static final JamAnnotationMeta ANNOTATION_META = new JamAnnotationMeta(ANNOTATION).addAttribute(VALUE_META).addAttribute(BASE_PACKAGES_META);

  public static final JamClassMeta<ConfigurationPropertiesScan> JAM_CLASS_META =
    new JamClassMeta<>(ConfigurationPropertiesScan.class, ConfigurationPropertiesScan::new).addAnnotation(ANNOTATION_META);

  @SuppressWarnings({"unchecked", "rawtypes"})
  public ConfigurationPropertiesScan(@NotNull PsiElementRef<?> ref) {
    // The raw cast lets a reference of any element type reach the superclass, which is typed on
    // PsiClass; the suppressed warnings belong to this cast.
    super((PsiElementRef)ref);
  }

  /** The package names written in value and basePackages; empty when none is written. */
  public @NotNull List<String> getBasePackages() {
    List<String> result = new ArrayList<>();
    // value is read before basePackages, so value = {"a"} with basePackages = {"b"} gives [a, b].
    // A name written in both appears twice, because duplicates are not removed.
    for (JamStringAttributeMeta.Collection<String> meta : List.of(VALUE_META, BASE_PACKAGES_META)) {
      for (JamStringAttributeElement<String> element : ANNOTATION_META.getAttribute(getPsiElement(), meta)) {
        // Entries with no string value are skipped, so the list never holds null.
        if (element.getStringValue() != null) result.add(element.getStringValue());
      }
    }
    return result;
  }
}
