/*
 * Models a class annotated with org.mapstruct.Mapper as a Spring stereotype bean, built by the JAM
 * framework through JAM_CLASS_META.
 */
package com.intellij.spring.model.jam.stereotype;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiElementRef;

import org.jetbrains.annotations.NotNull;

public class MapStructMapper extends SpringStereotypeElement {
  public static final String ORG_MAPSTRUCT_MAPPER = "org.mapstruct.Mapper";

  private static final JamAnnotationMeta JAM_ANNOTATION_META = new JamAnnotationMeta(ORG_MAPSTRUCT_MAPPER);

  /**
   * The subkey files instances under the shared Spring-bean JAM key.
   */
  public static final JamClassMeta<MapStructMapper> JAM_CLASS_META =
    new JamClassMeta<>(null,
                       MapStructMapper::new,
                       PSI_MEMBER_SPRING_BEAN_JAM_KEY.subKey("SpringMapStructMapper"))
      .addAnnotation(JAM_ANNOTATION_META);

  static {
    // Runs at class load, so the producer is registered before any instance exists.
    addPomTargetProducer(JAM_CLASS_META);
  }

  private MapStructMapper(@NotNull PsiElementRef<?> psiElementRef) {
    super(ORG_MAPSTRUCT_MAPPER, (PsiElementRef) psiElementRef);
  }
}
