package com.intellij.spring;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiType;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.jam.javaConfig.SpringJavaBean;
import com.intellij.spring.model.jam.stereotype.SpringConfiguration;
import com.intellij.spring.model.jam.stereotype.SpringController;
import com.intellij.spring.model.jam.stereotype.SpringRepository;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * How Spring beans are shown: their name and an icon for their kind.
 */
public final class SpringPresentationProvider {
  private static final String UNKNOWN_BEAN_NAME = "<unknown>";

  private SpringPresentationProvider() {
  }

  /**
   * The bean's name; a bean without one is shown by its class's or type's short name.
   */
  @NotNull
  public static String getSpringBeanName(@NotNull SpringBeanPointer<?> pointer) {
    final String name = pointer.getName();
    if (!StringUtil.isEmptyOrSpaces(name)) return name;
    final PsiClass beanClass = pointer.getBeanClass();
    if (beanClass != null && beanClass.getName() != null) return beanClass.getName();
    final PsiType beanType = pointer.getSpringBean().getBeanType();
    return beanType != null ? beanType.getPresentableText() : UNKNOWN_BEAN_NAME;
  }

  /**
   * Repositories, controllers, configuration classes and bean methods have icons of their own;
   * any other bean has the bean icon.
   */
  @NotNull
  public static Icon getSpringIcon(@NotNull SpringBeanPointer<?> pointer) {
    final CommonSpringBean bean = pointer.getSpringBean();
    if (bean instanceof SpringRepository) return SpringApiIcons.SpringData;
    if (bean instanceof SpringController) return SpringApiIcons.SpringWeb;
    if (bean instanceof SpringConfiguration) return SpringApiIcons.SpringJavaConfig;
    if (bean instanceof SpringJavaBean) return SpringApiIcons.SpringJavaBean;
    return SpringApiIcons.SpringBean;
  }
}
