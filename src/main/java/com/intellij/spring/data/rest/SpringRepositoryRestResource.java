/*
 * Models a class carrying Spring Data REST's RepositoryRestResource, or an annotation found for
 * it, as a Spring stereotype bean. Its SemKeys are children of the shared aliasing-meta and
 * spring-bean keys. The producer builds an instance from an (annotation name, class) pair.
 * ANNOTATIONS supplies the candidate annotation names per module. getProjectionClass reads the
 * excerptProjection class attribute from the annotation reference built in the constructor.
 */
package com.intellij.spring.data.rest;

import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamClassAttributeMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.ref.AnnotationChildLink;
import com.intellij.semantic.SemKey;
import com.intellij.spring.model.jam.JamPsiMemberSpringBean;
import com.intellij.spring.model.jam.stereotype.SpringMetaStereotypeComponent;
import com.intellij.util.Function;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringRepositoryRestResource extends SpringMetaStereotypeComponent {
  /**
   * Child of the aliasing member meta key, placing this meta in that key's hierarchy.
   */
  public static final SemKey<JamMemberMeta<PsiClass, SpringRepositoryRestResource>> META_KEY =
    JamService.ALIASING_MEMBER_META_KEY.subKey("SpringRepositoryRestResourceMeta");
  /**
   * Child of the general spring bean JAM key, placing these components in that key's hierarchy.
   */
  public static final SemKey<SpringRepositoryRestResource> JAM_KEY = JamPsiMemberSpringBean.PSI_MEMBER_SPRING_BEAN_JAM_KEY.subKey("SpringRepositoryRestResource");

  /**
   * Built with a null parent meta.
   */
  public static final JamClassMeta<SpringRepositoryRestResource> META = new JamClassMeta<SpringRepositoryRestResource>(null, SpringRepositoryRestResource.class, JAM_KEY);

  static {
    // Runs once at class load, after META is created.
    addPomTargetProducer(META);
  }

  protected static final JamClassAttributeMeta.Single EXCERPT_PROJECTION_ATTR = new JamClassAttributeMeta.Single("excerptProjection");

  protected final PsiElementRef<PsiAnnotation> myPsiAnnotation;
  protected final AnnotationChildLink myAnnotationChildLink;

  public SpringRepositoryRestResource(@NotNull String anno, @NotNull PsiClass psiClass) {
    super(anno, psiClass);

    myAnnotationChildLink = new AnnotationChildLink(anno);
    // The reference targets the annotation named anno, which may differ from
    // RepositoryRestResource itself, and hangs off the class returned by getPsiElement.
    myPsiAnnotation = myAnnotationChildLink.createChildRef(getPsiElement());
  }

  @NotNull
  public static Function<Pair<String, PsiClass>, SpringRepositoryRestResource> getRepositoryRestResourceProducer() {
    // pair.first is the annotation name and pair.second the annotated class.
    Function<Pair<String, PsiClass>, SpringRepositoryRestResource> producer = pair -> new SpringRepositoryRestResource(pair.first, pair.second);
    return producer;
  }

  /**
   * One lambda is shared; the annotation names are computed each time it is applied to a module.
   */
  private static final Function<Module, Collection<String>> ANNOTATIONS = module -> getAnnotations(module, "org.springframework.data.rest.core.annotation.RepositoryRestResource");

  @NotNull
  public static Function<Module, Collection<String>> getRepositoryRestResourceAnnotations() {
    return ANNOTATIONS;
  }

  @Nullable
  public PsiClass getProjectionClass() {
    // Null when excerptProjection is absent or its class cannot be resolved.
    return EXCERPT_PROJECTION_ATTR.getJam(myPsiAnnotation).getValue();
  }
}
