package com.intellij.spring.model.jam.stereotype;

import com.intellij.jam.JamService;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiTarget;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.jam.JamPsiMemberSpringBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A class that a part of the plug-in makes a bean by its own rules, for the annotation (or other
 * declaration) of the given name.
 */
public class CustomSpringComponent extends SpringStereotypeElement {
  public CustomSpringComponent(@Nullable String annotation, @NotNull PsiClass psiClass) {
    super(annotation, psiClass);
  }

  /**
   * The target that stands for the bean where it is renamed or searched for: the class, under the bean's name.
   */
  @Nullable
  public PsiTarget getPsiTarget() {
    PsiClass psiClass = getPsiElement();
    return psiClass == null ? null : new CustomSpringComponentPsiTarget(this);
  }

  /**
   * The beans that the methods of the class declare.
   */
  @NotNull
  public List<CommonSpringBean> getBeans() {
    List<CommonSpringBean> beans = new ArrayList<>();
    PsiClass psiClass = getPsiElement();
    if (psiClass == null || !psiClass.isValid()) return beans;
    JamService jamService = JamService.getJamService(psiClass.getProject());
    for (PsiMethod method : psiClass.getMethods()) {
      JamPsiMemberSpringBean<?> bean = jamService.getJamElement(JamPsiMemberSpringBean.PSI_MEMBER_SPRING_BEAN_JAM_KEY, method);
      if (bean != null) beans.add(bean);
    }
    return beans;
  }
}
