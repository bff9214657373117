package com.intellij.spring.model.xml;

import com.intellij.spring.model.SpringBeanPointer;

/**
 * A pointer to a bean declared in XML.
 */
public interface DomSpringBeanPointer extends SpringBeanPointer<DomSpringBean> {
}
