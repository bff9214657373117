/*
 * Finds, for an XML bean, the constructor of its bean class with the most parameters. It then maps
 * each of that constructor's parameters to the beans of the model that could be autowired into it.
 * The map keeps parameter order and leaves out parameters with no matching bean, so an empty map
 * means no constructor or no candidate at all.
 */
package com.intellij.spring.core.analysis.xml.highlighting.autowire;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameter;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.core.analysis.services.SpringAutowireUtil;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.xml.beans.SpringBean;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What an XML bean gets autowired: the beans its autowired constructor takes.
 */
public final class SpringXmlAutowireExplicitlyInspection {
  private SpringXmlAutowireExplicitlyInspection() {
  }

  /**
   * The parameters of the constructor Spring autowires for the bean (the one with the most
   * parameters), each with the beans of its type in the model.
   */
  @NotNull
  public static Map<PsiParameter, Collection<SpringBeanPointer<?>>> getConstructorAutowiredProperties(@NotNull SpringBean springBean,
                                                                                                      @NotNull CommonSpringModel model) {
    Map<PsiParameter, Collection<SpringBeanPointer<?>>> result = new LinkedHashMap<>();
    // A bean whose class is unresolved, or whose class declares no constructors, gets null here
    // and so an empty result.
    PsiMethod constructor = getAutowiredConstructor(springBean.getBeanClass());
    if (constructor == null) return result;
    for (PsiParameter parameter : constructor.getParameterList().getParameters()) {
      Collection<SpringBeanPointer<?>> beans =
        SpringAutowireUtil.getAutowiredBeansFor(parameter, SpringAutowireUtil.getAutowiredType(parameter.getType()), model);
      if (!beans.isEmpty()) result.put(parameter, beans);
    }
    return result;
  }

  @Nullable
  private static PsiMethod getAutowiredConstructor(@Nullable PsiClass beanClass) {
    if (beanClass == null) return null;
    PsiMethod best = null;
    for (PsiMethod constructor : beanClass.getConstructors()) {
      // The comparison is strict, so among constructors with equal parameter counts the first
      // declared one wins. With (A, B) and (C, D) declared in that order, (A, B) is kept.
      if (best == null || constructor.getParameterList().getParametersCount() > best.getParameterList().getParametersCount()) {
        best = constructor;
      }
    }
    return best;
  }
}
