package com.intellij.spring.model.xml.beans;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * An XML element that an id attribute names.
 */
public interface Identified extends DomElement {
  @NotNull
  GenericAttributeValue<String> getId();
}
