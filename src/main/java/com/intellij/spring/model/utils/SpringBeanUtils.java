package com.intellij.spring.model.utils;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.spring.model.CommonSpringBean;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helpers over single beans, found as an application service.
 */
public class SpringBeanUtils {
  public static SpringBeanUtils getInstance() {
    return ApplicationManager.getApplication().getService(SpringBeanUtils.class);
  }

  /**
   * Every name the bean is known by: its bean name first, then its aliases, without blanks or repeats.
   */
  @NotNull
  public Set<String> findBeanNames(@Nullable CommonSpringBean bean) {
    if (bean == null) return Collections.emptySet();
    Set<String> names = new LinkedHashSet<>();
    String beanName = bean.getBeanName();
    if (!StringUtil.isEmptyOrSpaces(beanName)) names.add(beanName);
    for (String alias : bean.getAliases()) {
      if (!StringUtil.isEmptyOrSpaces(alias)) names.add(alias);
    }
    return names;
  }
}
