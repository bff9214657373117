package com.intellij.spring.model.xml;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * An XML element that holds bean declarations of its own.
 */
public interface DomSpringBeanContainer {
  /**
   * The beans declared directly inside the element.
   */
  @NotNull
  Collection<DomSpringBean> getChildren();
}
