/*
 * Models a class as a Spring bean marked with @Component, or registered without any stereotype
 * annotation. META creates instances for classes under JAM_KEY, and the static block passes META
 * to addPomTargetProducer when the class is initialized.
 */
package com.intellij.spring.model.jam.stereotype;

import com.intellij.ide.presentation.Presentation;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.NotNull;

/**
 * @see org.springframework.stereotype.Component
 */
@Presentation(typeName = "@Component")
public class SpringComponent extends SpringStereotypeElement {
  public static final String COMPONENT = "org.springframework.stereotype.Component";
  public static final SemKey<SpringComponent> JAM_KEY = PSI_MEMBER_SPRING_BEAN_JAM_KEY.subKey("SpringComponent");
  public static final JamClassMeta<SpringComponent> META = new JamClassMeta<>(null, SpringComponent::new, JAM_KEY);

  static {
    addPomTargetProducer(META);
  }

  private SpringComponent(@NotNull PsiElementRef<PsiClass> ref) {
    super(COMPONENT, ref);
  }

  /**
   * A class registered as a bean without a stereotype annotation.
   */
  public SpringComponent(@NotNull PsiClass psiClass) {
    // The null annotation name marks a bean that carries no stereotype annotation.
    super(null, psiClass);
  }
}
