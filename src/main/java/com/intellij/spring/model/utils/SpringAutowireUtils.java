package com.intellij.spring.model.utils;

import com.intellij.codeInsight.AnnotationUtil;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.uast.UClass;

/**
 * How a class already takes its dependencies.
 */
public class SpringAutowireUtils {
  /**
   * The annotations that mark a field or method for injection.
   */
  static final List<String> AUTOWIRED_ANNOTATIONS = List.of(
    "org.springframework.beans.factory.annotation.Autowired",
    "javax.inject.Inject", "jakarta.inject.Inject",
    "javax.annotation.Resource", "jakarta.annotation.Resource");

  public static SpringAutowireUtils getInstance() {
    return ApplicationManager.getApplication().getService(SpringAutowireUtils.class);
  }

  /**
   * Whether a field of the class is marked for injection.
   */
  public boolean hasFieldInjection(@NotNull UClass uClass) {
    for (PsiField field : uClass.getJavaPsi().getFields()) {
      if (AnnotationUtil.isAnnotated(field, AUTOWIRED_ANNOTATIONS, 0)) return true;
    }
    return false;
  }

  /**
   * Whether a method of the class that is not a constructor and takes parameters is marked for
   * injection.
   */
  public boolean hasSetterInjection(@NotNull UClass uClass) {
    for (PsiMethod method : uClass.getJavaPsi().getMethods()) {
      if (method.isConstructor() || method.getParameterList().getParametersCount() == 0) continue;
      if (AnnotationUtil.isAnnotated(method, AUTOWIRED_ANNOTATIONS, 0)) return true;
    }
    return false;
  }
}
