package com.intellij.spring.model.xml;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tells the class of a bean declared by an XML element, where the element kind does not fix it.
 */
public interface BeanTypeProvider<T extends DomSpringBean> {
  /**
   * The classes any element of the kind may stand for, known without looking at an element.
   */
  String @NotNull [] getBeanTypeCandidates();

  /**
   * The fully qualified name of the element's bean class; null when it cannot be told.
   */
  @Nullable
  String getBeanType(T t);
}
