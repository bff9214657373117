package com.intellij.spring.ws.model.ws;

import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.Namespace;

/**
 * Every element of the Spring Web Services namespace model belongs to the namespace registered under
 * this key.
 */
@Namespace("Spring WS namespace key")
public interface SpringWebServiceDomElement extends DomElement {
}
