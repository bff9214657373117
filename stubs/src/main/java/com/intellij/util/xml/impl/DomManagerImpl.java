// Stand-in for the host IDE's DOM manager: the DOM elements created over the project's XML tags, by tag.
package com.intellij.util.xml.impl;

import com.intellij.openapi.components.Service;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Service(Service.Level.PROJECT)
public final class DomManagerImpl extends DomManager {
  private final Map<XmlTag, DomElement> myElements = new ConcurrentHashMap<>();

  public void registerDomElement(XmlTag tag, DomElement element) {
    myElements.put(tag, element);
  }

  @Override
  public DomElement getDomElement(XmlTag tag) {
    return tag == null ? null : myElements.get(tag);
  }
}
