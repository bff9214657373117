package com.intellij.spring.model.utils;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiVariable;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.inspections.autowired.AutowiredUtil;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * What a bean gets injected with.
 */
public final class SpringAutowireUtil {
  /**
   * Wrappers whose type argument is what gets injected.
   */
  static final Set<String> INJECTION_WRAPPERS = Set.of("java.util.Optional", "javax.inject.Provider", "jakarta.inject.Provider",
                                                       "org.springframework.beans.factory.ObjectFactory",
                                                       "org.springframework.beans.factory.ObjectProvider");

  private SpringAutowireUtil() {
  }

  /**
   * The autowired fields of the bean's class and the parameters of its injection methods and
   * constructors.
   */
  @NotNull
  public static List<PsiVariable> getInjectionPoints(@NotNull CommonSpringBean bean) {
    List<PsiVariable> points = new ArrayList<>();
    PsiClass psiClass = bean.getPsiElement() instanceof PsiClass aClass ? aClass : null;
    if (psiClass == null || !bean.isValid()) return points;
    for (PsiField field : psiClass.getFields()) {
      if (AutowiredUtil.isAutowiredAnnotated(field)) points.add(field);
    }
    for (PsiMethod method : psiClass.getMethods()) {
      points.addAll(AutowiredUtil.getInjectionPointParameters(method));
    }
    return points;
  }

  /**
   * The injected type: the type argument of a wrapper such as Optional or ObjectProvider, or the
   * type itself.
   */
  @NotNull
  public static PsiType getAutowiredType(@NotNull PsiType psiType) {
    if (psiType instanceof PsiClassType classType) {
      PsiClass psiClass = classType.resolve();
      PsiType[] parameters = classType.getParameters();
      if (psiClass != null && parameters.length == 1 && INJECTION_WRAPPERS.contains(psiClass.getQualifiedName())) {
        return parameters[0];
      }
    }
    return psiType;
  }

  /**
   * The beans the injection point gets: those of its qualifier when it has one, else those of the
   * type.
   */
  @NotNull
  public static List<SpringBeanPointer<?>> getAutowiredBeansFor(@NotNull PsiModifierListOwner owner, @NotNull PsiType psiType,
                                                                @NotNull CommonSpringModel model) {
    PsiAnnotation qualifier = AutowiredUtil.getQualifiedAnnotation(owner);
    if (qualifier != null) {
      return new ArrayList<>(AutowiredUtil.getQualifiedAndNamedBeans(qualifier, model));
    }
    return new ArrayList<>(AutowiredUtil.doGetBeans(model, psiType, null, owner.getContainingFile()));
  }
}
