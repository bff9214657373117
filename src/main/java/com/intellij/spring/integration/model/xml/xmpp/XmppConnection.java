/*
 * Models the XMPP connection bean element, whose bean class must be the Smack XMPPConnection type.
 * User, password and host are required attributes, and the others may be left out.
 */
package com.intellij.spring.integration.model.xml.xmpp;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.jivesoftware.smack.XMPPConnection")
public interface XmppConnection extends DomSpringBean, SpringIntegrationXmppDomElement {

  @NotNull
  @Required
  GenericAttributeValue<String> getUser();

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();

  @Required
  @NotNull
  GenericAttributeValue<String> getPassword();

  @Required
  @NotNull
  GenericAttributeValue<String> getHost();

  /**
   * This attribute is optional, but when it is written its value must not be empty, and the
   * resource attribute follows the same rule.
   */
  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getServiceName();

  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getResource();

  @NotNull
  GenericAttributeValue<Integer> getPort();

  @NotNull
  GenericAttributeValue<SubscriptionMode> getSubscriptionMode();

}
