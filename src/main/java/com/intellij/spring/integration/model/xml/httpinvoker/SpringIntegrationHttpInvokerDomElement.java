package com.intellij.spring.integration.model.xml.httpinvoker;

import com.intellij.spring.integration.model.xml.SpringIntegrationDomElement;
import com.intellij.util.xml.Namespace;

/**
 * Every element of this model belongs to the namespace registered under this key.
 */
@Namespace("Spring Integration Http Invoker namespace key")
public interface SpringIntegrationHttpInvokerDomElement extends SpringIntegrationDomElement {
}
