// Stand-in for the host IDE's DomGenericInfo: the kinds of children a DOM element class has (implemented by the host).
package com.intellij.util.xml.reflect;

import java.util.List;

public interface DomGenericInfo {
  List<? extends DomCollectionChildDescription> getCollectionChildrenDescriptions();

  DomCollectionChildDescription getCollectionChildDescription(String tagName, String namespaceKey);
}
