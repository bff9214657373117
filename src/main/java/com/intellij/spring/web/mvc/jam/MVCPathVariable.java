package com.intellij.spring.web.mvc.jam;

import com.intellij.jam.JamBaseElement;
import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiElementRef;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;
import com.intellij.semantic.SemKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A handler method parameter annotated with {@code @PathVariable}: it takes the value of a {@code {name}} variable of
 * the mapped URL.
 */
public class MVCPathVariable extends JamBaseElement<PsiParameter> {
  public static final String PATH_VARIABLE = "org.springframework.web.bind.annotation.PathVariable";
  public static final SemKey<MVCPathVariable> JAM_KEY = JamService.JAM_ELEMENT_KEY.subKey("SpringMvcPathVariable");
  public static final JamMemberMeta<PsiParameter, MVCPathVariable> META = new JamMemberMeta<>(null, MVCPathVariable::new, JAM_KEY);

  public MVCPathVariable(@NotNull PsiElementRef<PsiParameter> ref) {
    super(ref);
  }

  /**
   * The variable's name: the annotation's {@code value} (or {@code name}) when given, else the parameter's name (empty
   * when the parameter is gone).
   */
  @NotNull
  public String getName() {
    PsiParameter parameter = getPsiElement();
    if (parameter == null) return "";
    PsiAnnotation annotation = parameter.getAnnotation(PATH_VARIABLE);
    if (annotation != null) {
      for (String attribute : new String[]{"value", "name"}) {
        PsiAnnotationMemberValue value = annotation.findDeclaredAttributeValue(attribute);
        if (value == null) continue;
        Object constant = JavaPsiFacade.getInstance(parameter.getProject()).getConstantEvaluationHelper().computeConstantExpression(value);
        if (constant instanceof String s && !s.isEmpty()) return s;
      }
    }
    return parameter.getName() == null ? "" : parameter.getName();
  }

  @Nullable
  public PsiType getType() {
    PsiParameter parameter = getPsiElement();
    return parameter == null ? null : parameter.getType();
  }

  /**
   * What the variable resolves to: the parameter that declares it.
   */
  @Nullable
  public PsiParameter getPomTarget() {
    return getPsiElement();
  }
}
