package com.intellij.spring.model.xml;

import org.jetbrains.annotations.Nullable;

/**
 * Names the bean of an XML element that gives no name itself.
 */
public interface BeanNameProvider<T extends DomSpringBean> {
  @Nullable
  String getBeanName(T t);
}
