package com.intellij.spring.model.xml.beans;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericValue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The definition of a bean property's value in XML, whatever form it is written in.
 */
public interface SpringPropertyDefinition extends SpringValueHolderDefinition, DomElement {
  /**
   * The name of the property.
   */
  @NotNull
  GenericValue<?> getName();

  /**
   * The name of the property as text; null when it is not written.
   */
  @Nullable
  default String getPropertyName() {
    return getName().getStringValue();
  }
}
