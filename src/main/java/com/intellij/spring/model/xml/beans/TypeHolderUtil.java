package com.intellij.spring.model.xml.beans;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;
import com.intellij.spring.model.xml.DomSpringBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The types that the values given to beans must have.
 */
public final class TypeHolderUtil {
  private TypeHolderUtil() {
  }

  /**
   * The class type that the injected value must have: for a property, the parameter type of the
   * bean class's one-argument setter of that name. Null when the type is not a class type or cannot
   * be told.
   */
  @Nullable
  public static PsiClassType getRequiredClassType(@NotNull SpringInjection injection) {
    if (!(injection instanceof SpringProperty property)) return null;
    String name = property.getName().getStringValue();
    if (name == null || name.isBlank()) return null;
    DomSpringBean bean = property.getParentOfType(DomSpringBean.class, true);
    PsiClass beanClass = bean == null ? null : bean.getBeanClass();
    if (beanClass == null) return null;
    String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    for (PsiMethod method : beanClass.findMethodsByName(setterName, true)) {
      PsiParameter[] parameters = method.getParameterList().getParameters();
      if (parameters.length == 1) {
        PsiType type = parameters[0].getType();
        return type instanceof PsiClassType classType ? classType : null;
      }
    }
    return null;
  }
}
