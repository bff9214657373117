/*
 * Declares a SOAP message whose setSoapAction sets the action value it carries.
 */
package org.springframework.ws.soap;

public interface SoapMessage {
  void setSoapAction(String soapAction);
}
