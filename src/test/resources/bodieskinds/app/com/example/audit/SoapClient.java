/*
 * Passes forEach a lambda that sets the cancel SOAP action on a message, the action CancelEndpoint
 * handles.
 */
package com.example.audit;

import org.springframework.ws.soap.SoapMessage;

public class SoapClient {
  void send(java.util.List<SoapMessage> messages) {
    messages.forEach(message -> message.setSoapAction("urn:Ca<caret>ncel"));
  }
}
