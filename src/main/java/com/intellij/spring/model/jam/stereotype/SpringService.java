/*
 * Represents a class marked with Spring's Service annotation, or one meta-annotated with it, as a
 * stereotype bean registered under a sub-key of the bean JAM key.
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
 * @see org.springframework.stereotype.Service
 */
@Presentation(typeName = "@Service")
public class SpringService extends SpringMetaStereotypeComponent {
  public static final SemKey<JamMemberMeta<PsiClass, SpringService>> META_KEY =
    JamService.ALIASING_MEMBER_META_KEY.subKey("SpringServiceMeta");
  public static final SemKey<SpringService> JAM_KEY = JamPsiMemberSpringBean.PSI_MEMBER_SPRING_BEAN_JAM_KEY.subKey("SpringService");
  public static final JamClassMeta<SpringService> META = new JamClassMeta<>(null, SpringService::new, JAM_KEY);

  /**
   * Builds the name set anew on each call, starting with the Service name, so the result is never
   * empty even when the module is null.
   */
  private static final Function<Module, Collection<String>> ANNOTATIONS = module -> getAnnotations(module, "org.springframework.stereotype.Service");

  private SpringService(@NotNull PsiElementRef<PsiClass> ref) {
    super("org.springframework.stereotype.Service", ref);
  }

  /**
   * Used when a caller already holds the class. The name passed here is the one getPsiAnnotation
   * searches for, and it need not be Service; that annotation's value can supply the bean name.
   */
  public SpringService(@NotNull String annotation, @NotNull PsiClass psiClass) {
    super(annotation, psiClass);
  }

  /**
   * The annotations that make a class of the module a Service stereotype.
   */
  @NotNull
  public static Function<Module, Collection<String>> getServiceAnnotations() {
    return ANNOTATIONS;
  }
}
