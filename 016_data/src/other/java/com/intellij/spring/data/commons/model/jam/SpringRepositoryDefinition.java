/*
 * Represents a class carrying the RepositoryDefinition annotation as a Spring stereotype bean in
 * the JAM model. The static block registers a POM target producer for META, attaches the
 * annotation meta to it and adds the two class-valued attributes to that annotation meta. Each
 * getter then reads its attribute from the annotation on this element's PSI class.
 */
package com.intellij.spring.data.commons.model.jam;

import com.intellij.ide.presentation.Presentation;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamAttributeMeta;
import com.intellij.jam.reflect.JamClassAttributeMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiClass;
import com.intellij.spring.model.jam.JamPsiMemberSpringBean;
import com.intellij.spring.model.jam.stereotype.SpringStereotypeElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Presentation(typeName = "@RepositoryDefinition")
public abstract class SpringRepositoryDefinition extends SpringStereotypeElement {

  /**
   * Registered under a subkey of the PSI-member Spring bean JAM key, with no parent meta passed in
   * the first argument.
   */
  public static final JamClassMeta<SpringRepositoryDefinition> META =
    new JamClassMeta<SpringRepositoryDefinition>(null, SpringRepositoryDefinition.class,
                                                 JamPsiMemberSpringBean.PSI_MEMBER_SPRING_BEAN_JAM_KEY.subKey("SpringDataRepositoryDefinition"));

  private static final JamAnnotationMeta ANNO_META =
    new JamAnnotationMeta("org.springframework.data.repository.RepositoryDefinition");

  /**
   * Each attribute holds a single class literal, so its value resolves to one PsiClass or to
   * nothing.
   */
  public static final JamClassAttributeMeta.Single DOMAIN_CLASS_ATTR_META = JamAttributeMeta.singleClass("domainClass");
  public static final JamClassAttributeMeta.Single ID_CLASS_ATTR_META = JamAttributeMeta.singleClass("idClass");

  static {
    addPomTargetProducer(META);

    META.addAnnotation(ANNO_META);
    // addAttribute returns the annotation meta, which is what lets the two calls chain.
    ANNO_META.addAttribute(DOMAIN_CLASS_ATTR_META).addAttribute(ID_CLASS_ATTR_META);
  }

  public SpringRepositoryDefinition(@NotNull PsiClass psiClass) {
    super("org.springframework.data.repository.RepositoryDefinition");
  }

  @Nullable
  public PsiClass getDomainClass() {
    // Resolves the domainClass attribute on the annotation of this element's class; the result may
    // be null when the attribute is absent or its class does not resolve.
    return ANNO_META.getAttribute(getPsiElement(), DOMAIN_CLASS_ATTR_META).getValue();
  }

  @Nullable
  public PsiClass getIdClass() {
    return ANNO_META.getAttribute(getPsiElement(), ID_CLASS_ATTR_META).getValue();
  }
}
