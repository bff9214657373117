package com.intellij.spring.model.xml;

import com.intellij.spring.model.CommonSpringBean;
import com.intellij.util.xml.DomElement;

/**
 * A bean declared by an element of a Spring XML file.
 */
public interface DomSpringBean extends CommonSpringBean, DomElement {
}
