/*
 * Serves as the root of the Spring Batch DOM elements and ties each one to the namespace key in
 * the annotation.
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.Namespace;

@Namespace("Spring Batch Namespace Key")
public interface SpringBatchDomElement extends DomElement {
}
