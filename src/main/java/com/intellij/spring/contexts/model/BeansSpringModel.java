/*
 * Turns a fixed set of classes into beans. Each valid class becomes the JAM member bean recorded
 * for it, or else a new SpringComponent, and the list is then mapped to bean pointers through
 * BeanService. The module may be null.
 */
package com.intellij.spring.contexts.model;

import com.intellij.jam.JamService;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.model.BeanService;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.jam.JamPsiMemberSpringBean;
import com.intellij.spring.model.jam.stereotype.SpringComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Classes registered as beans one by one, whether or not they carry a stereotype annotation.
 */
public class BeansSpringModel implements CommonSpringModel {
  @Nullable private final Module myModule;
  @NotNull private final Set<? extends PsiClass> myClasses;

  public BeansSpringModel(@Nullable Module module, @NotNull Set<? extends PsiClass> classes) {
    myModule = module;
    myClasses = classes;
  }

  @Override
  @Nullable
  public Module getModule() {
    return myModule;
  }

  @Override
  @NotNull
  public Collection<SpringBeanPointer<?>> getAllCommonBeans() {
    List<CommonSpringBean> beans = new ArrayList<>();
    for (PsiClass psiClass : myClasses) {
      // Classes that are no longer valid are skipped, so there can be fewer beans than classes.
      if (!psiClass.isValid()) continue;
      JamPsiMemberSpringBean<?> bean = JamService.getJamService(psiClass.getProject())
        .getJamElement(JamPsiMemberSpringBean.PSI_MEMBER_SPRING_BEAN_JAM_KEY, psiClass);
      // The SpringComponent fallback means that a class with no recorded JAM bean still yields a
      // bean.
      beans.add(bean != null ? bean : new SpringComponent(psiClass));
    }
    // The mapped collection is copied into a new list for the caller.
    return new ArrayList<>(BeanService.getInstance().mapSpringBeans(beans));
  }
}
