/*
 * JAM model of a class annotated with @RepositoryDefinition, exposed as a Spring stereotype bean
 * whose domain and id classes come from the annotation's domainClass and idClass attributes. The
 * semantic contributor registers META against matching classes. The two static blocks wire the
 * annotation meta and its attributes before any instance reads them.
 */
package com.intellij.spring.data.jam;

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

import static com.intellij.spring.data.constants.SpringDataClassesConstants.REPOSITORY_ANNOTATION;

@Presentation(typeName = "@RepositoryDefinition")
public abstract class SpringRepositoryDefinition extends SpringStereotypeElement {

  /**
   * The key is a sub-key of the Spring bean member key, so these elements are found wherever JAM
   * members that are Spring beans are collected.
   */
  public static final JamClassMeta<SpringRepositoryDefinition> META = new JamClassMeta<SpringRepositoryDefinition>(null, SpringRepositoryDefinition.class, JamPsiMemberSpringBean.PSI_MEMBER_SPRING_BEAN_JAM_KEY.subKey("SpringDataRepositoryDefinition"));
  private static final JamAnnotationMeta ANNO_META = new JamAnnotationMeta("org.springframework.data.repository.RepositoryDefinition");

  static {
    addPomTargetProducer(META);
    META.addAnnotation(ANNO_META);
  }

  public static final JamClassAttributeMeta.Single DOMAIN_CLASS_ATTR_META =
    JamAttributeMeta.singleClass("domainClass");
  public static final JamClassAttributeMeta.Single ID_CLASS_ATTR_META =
    JamAttributeMeta.singleClass("idClass");

  static {
    ANNO_META.addAttribute(DOMAIN_CLASS_ATTR_META)
      .addAttribute(ID_CLASS_ATTR_META);
  }


  /**
   * The psiClass argument is not read; only the annotation name goes to the super constructor, and
   * the class is reached later through getPsiElement.
   */
  public SpringRepositoryDefinition(@NotNull final PsiClass psiClass) {
    super(REPOSITORY_ANNOTATION);
  }

  @Nullable
  public PsiClass getDomainClass() {
    // Finds the @RepositoryDefinition annotation on the element's class through ANNO_META and
    // resolves its domainClass attribute to a PsiClass, which may be null.
    return ANNO_META.getAttribute(getPsiElement(), DOMAIN_CLASS_ATTR_META).getValue();
  }

  @Nullable
  public PsiClass getIdClass() {
    // Same lookup as getDomainClass, reading the idClass attribute instead.
    return ANNO_META.getAttribute(getPsiElement(), ID_CLASS_ATTR_META).getValue();
  }
}
