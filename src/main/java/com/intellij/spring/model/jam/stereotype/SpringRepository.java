/*
 * Models a class carrying Spring's Repository stereotype as a JAM element. META and JAM_KEY let
 * the JAM framework build instances through the private constructor. The public constructors take
 * the PsiClass directly and choose the annotation name. ANNOTATIONS exposes the per-module
 * Repository annotation names through getRepositoryAnnotations.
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

import java.util.Collection;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * @see org.springframework.stereotype.Repository
 */
@Presentation(typeName = "@Repository")
public final class SpringRepository extends SpringMetaStereotypeComponent {

  /**
   * Subkey of the aliasing member-meta key, under which a meta for this element can be registered.
   */
  public static final SemKey<JamMemberMeta<PsiClass, SpringRepository>> META_KEY =
    JamService.ALIASING_MEMBER_META_KEY.subKey("SpringRepositoryMeta");
  public static final SemKey<SpringRepository> JAM_KEY = JamPsiMemberSpringBean.PSI_MEMBER_SPRING_BEAN_JAM_KEY.subKey("SpringRepository");
  /**
   * The first argument is null, as in MapStructMapper's meta, and instances are keyed by JAM_KEY.
   */
  public static final JamClassMeta<SpringRepository> META = new JamClassMeta<>(null, SpringRepository::new, JAM_KEY);

  /**
   * The inherited getAnnotations runs each time the function is applied to a module, not when it
   * is created.
   */
  private static final Function<Module, Collection<String>> ANNOTATIONS =
    module -> getAnnotations(module, "org.springframework.stereotype.Repository");

  private SpringRepository(@NotNull PsiElementRef<?> psiRef) {
    // Instances built by JAM always record the Repository annotation name, whatever annotation
    // matched.
    super("org.springframework.stereotype.Repository", (PsiElementRef) psiRef);
  }

  public SpringRepository(@NotNull String anno, @NotNull PsiClass psiClass) {
    super(anno, psiClass);
  }

  public SpringRepository(@NotNull PsiClass psiClass) {
    // Passes a null annotation name, unlike the other constructors.
    super(null, psiClass);
  }

  @NotNull
  public static Function<Module, Collection<String>> getRepositoryAnnotations() {
    return ANNOTATIONS;
  }
}
