/*
 * Gives gateway beans a class name taken from the service-interface attribute text.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.xml.DomSpringBeanImpl;

public abstract class GatewayImpl extends DomSpringBeanImpl implements Gateway {

  /**
   * Returns the raw text, such as "com.acme.Api", even when no class matches it.
   */
  public String getClassName() {
    return getServiceInterface().getStringValue();
  }
}
