/*
 * Represents a class marked with Spring's Controller annotation, or one meta-annotated with it
 * such as RestController, as a stereotype bean. META builds elements with the stereotype name
 * fixed, while the public constructor records whatever annotation name it is given.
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
 * @see org.springframework.stereotype.Controller
 */
@Presentation(typeName = "@Controller")
public class SpringController extends SpringMetaStereotypeComponent {
  public static final SemKey<JamMemberMeta<PsiClass, SpringController>> META_KEY =
    JamService.ALIASING_MEMBER_META_KEY.subKey("SpringControllerMeta");
  public static final SemKey<SpringController> JAM_KEY = JamPsiMemberSpringBean.PSI_MEMBER_SPRING_BEAN_JAM_KEY.subKey("SpringController");
  public static final JamClassMeta<SpringController> META = new JamClassMeta<>(null, SpringController::new, JAM_KEY);

  /**
   * For a null module this is only the Controller name itself; otherwise it is that name plus
   * every module annotation that carries it directly or through other annotations, in insertion
   * order.
   */
  private static final Function<Module, Collection<String>> ANNOTATIONS = module -> getAnnotations(module, "org.springframework.stereotype.Controller");

  private SpringController(@NotNull PsiElementRef<PsiClass> ref) {
    super("org.springframework.stereotype.Controller", ref);
  }

  /**
   * The given name is what getAnnotationName returns and what getPsiAnnotation looks up on the
   * class.
   */
  public SpringController(@NotNull String annotation, @NotNull PsiClass psiClass) {
    super(annotation, psiClass);
  }

  /**
   * The annotations that make a class of the module a Controller stereotype.
   */
  @NotNull
  public static Function<Module, Collection<String>> getControllerAnnotations() {
    return ANNOTATIONS;
  }
}
