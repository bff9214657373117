package com.intellij.spring.model.xml.beans;

import com.intellij.spring.model.xml.SpringModelElement;

/**
 * A map element: a java.util.Map value written as entries.
 */
public interface SpringMap extends SpringModelElement {
}
