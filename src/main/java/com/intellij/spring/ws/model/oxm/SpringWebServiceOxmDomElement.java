package com.intellij.spring.ws.model.oxm;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.Namespace;

/**
 * Every element of the OXM (object/XML mapping) namespace model belongs to the namespace registered
 * under this key.
 */
@Namespace("Spring WS OXM namespace key")
public interface SpringWebServiceOxmDomElement extends DomElement {
}
