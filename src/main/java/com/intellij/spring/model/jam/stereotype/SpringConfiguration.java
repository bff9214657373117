/*
 * Represents a class marked with Spring's Configuration annotation, or an annotation
 * meta-annotated with it, as a stereotype bean. META creates elements through the private
 * constructor, which fixes the stereotype name. getPropertySources passes the class to the shared
 * JAM utility, which finds the property sources it declares.
 */
package com.intellij.spring.model.jam.stereotype;

import com.intellij.ide.presentation.Presentation;
import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import com.intellij.spring.model.jam.JamPsiMemberSpringBean;
import com.intellij.spring.model.jam.utils.SpringJamUtils;

import java.util.Collection;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * @see org.springframework.context.annotation.Configuration
 */
@Presentation(typeName = "@Configuration")
public class SpringConfiguration extends SpringMetaStereotypeComponent {
  public static final SemKey<JamMemberMeta<PsiClass, SpringConfiguration>> META_KEY =
    JamService.ALIASING_MEMBER_META_KEY.subKey("SpringConfigurationMeta");
  public static final SemKey<SpringConfiguration> JAM_KEY = JamPsiMemberSpringBean.PSI_MEMBER_SPRING_BEAN_JAM_KEY.subKey("SpringConfiguration");
  /**
   * No annotation meta is attached, so the meta only binds the constructor to JAM_KEY, which is a
   * sub-key of the bean key.
   */
  public static final JamClassMeta<SpringConfiguration> META = new JamClassMeta<>(null, SpringConfiguration::new, JAM_KEY);

  /**
   * Recomputed on every apply: a null module yields just the Configuration name, and otherwise
   * that name plus each annotation of the module meta-annotated with it.
   */
  private static final Function<Module, Collection<String>> ANNOTATIONS = module -> getAnnotations(module, "org.springframework.context.annotation.Configuration");

  private SpringConfiguration(@NotNull PsiElementRef<PsiClass> ref) {
    super("org.springframework.context.annotation.Configuration", ref);
  }

  public SpringConfiguration(@NotNull String annotation, @NotNull PsiClass psiClass) {
    super(annotation, psiClass);
  }

  /**
   * The annotations that make a class of the module a Configuration stereotype.
   */
  @NotNull
  public static Function<Module, Collection<String>> getAnnotations() {
    return ANNOTATIONS;
  }

  /**
   * The property sources the configuration declares.
   */
  @NotNull
  public Collection<SpringPropertySource> getPropertySources() {
    return SpringJamUtils.getInstance().getPropertySources(getPsiElement());
  }
}
