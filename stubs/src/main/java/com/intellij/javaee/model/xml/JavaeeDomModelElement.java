// Stand-in for the host IDE's JavaeeDomModelElement: an element of a Java EE deployment descriptor's DOM model (implemented by the host).
package com.intellij.javaee.model.xml;

import com.intellij.jam.model.common.CommonModelElement;
import com.intellij.util.xml.DomElement;

public interface JavaeeDomModelElement extends CommonModelElement, DomElement {
}
