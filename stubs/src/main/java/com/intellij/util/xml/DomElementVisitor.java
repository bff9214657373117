// Stand-in for the host IDE's DomElementVisitor: visits DOM elements.
package com.intellij.util.xml;

public interface DomElementVisitor {
  void visitDomElement(DomElement element);
}
