package com.intellij.spring.model.xml.beans;

import com.intellij.spring.model.xml.SpringModelElement;

/**
 * An entry element of a map: one key with its value.
 */
public interface SpringEntry extends SpringModelElement, SpringValueHolderDefinition {
}
