package com.intellij.spring.model.xml.beans;

/**
 * An XML element that holds a value, inline or as a child.
 */
public interface SpringValueHolderDefinition {
}
