package com.intellij.spring;

import com.intellij.psi.PsiClass;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.SpringModelSearchParameters;
import com.intellij.spring.model.utils.SpringModelSearchers;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Looks up beans in the Spring application context of one configuration: the model that the
 * configuration belongs to, with the models it depends on. Without a model it finds nothing.
 */
public class SpringApplicationContextProcessor {
  @Nullable private final CommonSpringModel myModel;

  public SpringApplicationContextProcessor(@Nullable CommonSpringModel model) {
    myModel = model;
  }

  /**
   * The beans whose effective type is the class or one of its inheritors (a factory bean counts by
   * the type it produces).
   */
  @NotNull
  @SuppressWarnings({"unchecked", "rawtypes"})
  public List<SpringBeanPointer> findBeansByEffectivePsiClassWithInheritance(@NotNull PsiClass psiClass) {
    if (myModel == null) return Collections.emptyList();
    return (List)SpringModelSearchers.findBeans(myModel,
                                                SpringModelSearchParameters.byClass(psiClass).withInheritors().effectiveBeanTypes());
  }
}
