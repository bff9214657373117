/*
 * Describes a description element, which carries a single text value in the Spring Batch
 * namespace.
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.util.xml.GenericValue;

public interface Description extends GenericValue, SpringBatchDomElement {
}
