package com.intellij.spring.model.utils;

import com.intellij.psi.PsiClass;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.beans.SpringPropertyDefinition;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomUtil;
import com.intellij.util.xml.GenericDomValue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Properties of XML bean definitions: finding a bean's property by name, and telling whether a value
 * is written in a given property of a bean of given classes.
 */
public final class SpringPropertyUtils {
  private SpringPropertyUtils() {
  }

  /** The property of the bean with the name, as written in its XML definition; null when it has none. */
  @Nullable
  public static SpringPropertyDefinition findPropertyByName(@NotNull CommonSpringBean bean, @NotNull String propertyName) {
    if (!(bean instanceof DomSpringBean domBean)) return null;
    for (SpringPropertyDefinition property : DomUtil.getDefinedChildrenOfType(domBean, SpringPropertyDefinition.class)) {
      if (propertyName.equals(property.getName().getStringValue())) return property;
    }
    return null;
  }

  /**
   * Whether the value stands in the property of the name (in the property itself or nested in it) of a
   * bean whose class is one of the classes or inherits from one.
   */
  public static boolean isSpecificProperty(@NotNull GenericDomValue<?> value, @NotNull String propertyName, String @NotNull ... classNames) {
    SpringPropertyDefinition property = findEnclosing(value, SpringPropertyDefinition.class);
    if (property == null || !propertyName.equals(property.getName().getStringValue())) return false;
    DomSpringBean bean = findEnclosing(property.getParent(), DomSpringBean.class);
    return bean != null && isBeanOfClass(bean, classNames);
  }

  /** Whether the bean's class is one of the classes or inherits from one. */
  public static boolean isBeanOfClass(@NotNull CommonSpringBean bean, String @NotNull ... classNames) {
    PsiClass beanClass = bean.getBeanClass();
    if (beanClass == null) return false;
    for (String className : classNames) {
      if (className.equals(beanClass.getQualifiedName()) || InheritanceUtil.isInheritor(beanClass, false, className)) return true;
    }
    return false;
  }

  @Nullable
  private static <T> T findEnclosing(@Nullable DomElement element, @NotNull Class<T> type) {
    for (DomElement current = element; current != null; current = current.getParent()) {
      if (type.isInstance(current)) return type.cast(current);
    }
    return null;
  }
}
