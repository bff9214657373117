// Stand-in for the host IDE's GenericAttributeValue: a DOM value held by an XML attribute.
package com.intellij.util.xml;

public interface GenericAttributeValue<T> extends GenericDomValue<T> {
}
