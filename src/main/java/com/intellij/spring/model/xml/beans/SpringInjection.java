package com.intellij.spring.model.xml.beans;

import com.intellij.spring.model.xml.SpringModelElement;

/**
 * A value given to a bean: a property, or a constructor argument.
 */
public interface SpringInjection extends SpringModelElement, SpringValueHolderDefinition {
}
