package com.intellij.spring.web.mvc.jam;

import com.intellij.jam.JamBaseElement;
import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiTarget;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A controller method annotated with {@code @ModelAttribute}: what it returns is put into the model of every request
 * the controller handles (a void method fills the model itself).
 */
public class SpringMVCModelAttribute extends JamBaseElement<PsiMethod> {
  public static final String MODEL_ATTRIBUTE = "org.springframework.web.bind.annotation.ModelAttribute";
  public static final SemKey<SpringMVCModelAttribute> JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("SpringMvcModelAttribute");
  public static final JamMethodMeta<SpringMVCModelAttribute> METHOD_META =
    new JamMethodMeta<>(null, SpringMVCModelAttribute::new, JAM_KEY);

  public SpringMVCModelAttribute(@NotNull PsiElementRef<PsiMethod> ref) {
    super(ref);
  }

  /**
   * The attribute's name: the annotation's {@code value} (or {@code name}) when given, else the decapitalized name of
   * the returned class (e.g. {@code owner} for {@code Owner}); null when neither is known.
   */
  @Nullable
  public String getName() {
    PsiMethod method = getPsiElement();
    if (method == null) return null;
    PsiAnnotation annotation = method.getAnnotation(MODEL_ATTRIBUTE);
    if (annotation != null) {
      for (String attribute : new String[]{"value", "name"}) {
        PsiAnnotationMemberValue value = annotation.findDeclaredAttributeValue(attribute);
        if (value == null) continue;
        Object constant = JavaPsiFacade.getInstance(method.getProject()).getConstantEvaluationHelper().computeConstantExpression(value);
        if (constant instanceof String s && !s.isEmpty()) return s;
      }
    }
    PsiClass returned = PsiTypesUtil.getPsiClass(method.getReturnType());
    return returned == null || returned.getName() == null ? null : StringUtil.decapitalize(returned.getName());
  }

  @Nullable
  public PsiType getType() {
    PsiMethod method = getPsiElement();
    return method == null ? null : method.getReturnType();
  }

  /**
   * What the attribute resolves to: the method that provides it.
   */
  @Nullable
  public PsiTarget getPsiTarget() {
    return getPsiElement();
  }
}
