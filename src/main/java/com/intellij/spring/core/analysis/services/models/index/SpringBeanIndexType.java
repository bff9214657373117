package com.intellij.spring.core.analysis.services.models.index;

/**
 * What a key of {@link SpringXmlBeansIndex} holds.
 */
public enum SpringBeanIndexType {
  /**
   * A name of a bean: its id, or one of its names or aliases.
   */
  BEAN_NAME
}
