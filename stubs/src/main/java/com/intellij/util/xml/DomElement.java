// Stand-in for the host IDE's DomElement: an element of the DOM model over XML (implemented by the host).
package com.intellij.util.xml;

import com.intellij.openapi.module.Module;
import com.intellij.psi.xml.XmlElement;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.xml.reflect.DomGenericInfo;

public interface DomElement extends AnnotatedElement {
  XmlElement getXmlElement();

  XmlTag getXmlTag();

  <T extends DomElement> T getParentOfType(Class<T> requiredClass, boolean strict);

  DomElement getParent();

  boolean isValid();

  /** Whether the element is written in the XML. */
  boolean exists();

  DomGenericInfo getGenericInfo();

  String getXmlElementName();

  void accept(DomElementVisitor visitor);

  void acceptChildren(DomElementVisitor visitor);

  DomManager getManager();

  Module getModule();

  ElementPresentation getPresentation();

  /** A copy that stays valid while the file is reparsed, pointing at the same place. */
  <T extends DomElement> T createStableCopy();
}
