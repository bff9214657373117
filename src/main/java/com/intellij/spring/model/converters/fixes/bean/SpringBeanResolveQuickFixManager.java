package com.intellij.spring.model.converters.fixes.bean;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.psi.PsiClassType;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.util.xml.ConvertContext;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * The quick fixes offered for a bean reference that resolves to no bean.
 */
public abstract class SpringBeanResolveQuickFixManager {
  public static SpringBeanResolveQuickFixManager getInstance() {
    return ApplicationManager.getApplication().getService(SpringBeanResolveQuickFixManager.class);
  }

  /**
   * The fixes for the unresolved reference being converted in the context: the beans element the
   * reference stands in (null when there is none), the bean id it names and the types the bean must
   * have.
   */
  public abstract LocalQuickFix[] getQuickFixes(ConvertContext context, @Nullable Beans beans, String beanId,
                                                List<PsiClassType> requiredClasses);
}
