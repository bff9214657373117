/*
 * Writes a SOAP action value onto the given message, matching the action OrderEndpoint is
 * annotated with.
 */
package com.example.bodies;

import org.springframework.ws.soap.SoapMessage;

public class OrderClient {
  void prepare(SoapMessage message) {
    message.setSoapAction("http://example.com/Place<caret>Order");
  }
}
