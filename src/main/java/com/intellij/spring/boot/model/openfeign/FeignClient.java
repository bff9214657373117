/*
 * Models a class annotated with OpenFeign's FeignClient as a Spring stereotype element.
 * JAM_CLASS_META recognises the annotation and builds each instance through the private
 * constructor, and the static block registers that meta for POM target production.
 */
package com.intellij.spring.boot.model.openfeign;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.spring.model.jam.stereotype.SpringStereotypeElement;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public final class FeignClient extends SpringStereotypeElement {
  public static final @NonNls String ORG_SPRINGFRAMEWORK_CLOUD_OPENFEIGN_FEIGN_CLIENT = "org.springframework.cloud.openfeign.FeignClient";
  private static final JamAnnotationMeta JAM_ANNOTATION_META = new JamAnnotationMeta(ORG_SPRINGFRAMEWORK_CLOUD_OPENFEIGN_FEIGN_CLIENT);

  /**
   * Instances are cached under a "FeignClient" subkey of the Spring bean JAM key, which keeps them
   * apart from other stereotypes.
   */
  public static final JamClassMeta<FeignClient> JAM_CLASS_META =
    new JamClassMeta<>(null, FeignClient::new, PSI_MEMBER_SPRING_BEAN_JAM_KEY.subKey("FeignClient"))
      .addAnnotation(JAM_ANNOTATION_META);

  static {
    // Static initializer, so the meta is passed to addPomTargetProducer exactly once, when this
    // class is first initialized.
    addPomTargetProducer(JAM_CLASS_META);
  }

  /**
   * Private: JAM_CLASS_META creates every instance through FeignClient::new.
   */
  private FeignClient(@NotNull PsiElementRef<?> psiElementRef) {
    // The raw cast lets the wildcard-typed reference reach the superclass constructor, together
    // with the same annotation name that JAM_ANNOTATION_META matches.
    super(ORG_SPRINGFRAMEWORK_CLOUD_OPENFEIGN_FEIGN_CLIENT, (PsiElementRef)psiElementRef);
  }
}
