package com.intellij.spring.model.xml.beans;

import com.intellij.spring.model.xml.SpringModelElement;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

/**
 * One entry of a props element: its text is the value of its key.
 */
public interface Prop extends SpringModelElement, GenericDomValue<String> {
  @NotNull
  @Required
  GenericAttributeValue<String> getKey();
}
