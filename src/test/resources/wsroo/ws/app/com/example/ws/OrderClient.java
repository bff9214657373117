/*
 * Client whose prepare sets an urn:orders: SOAP action on the given message.
 */
package com.example.ws;

import org.springframework.ws.soap.SoapMessage;

public class OrderClient {
  public void prepare(SoapMessage message) {
    message.setSoapAction("urn:orders:<caret>place");
  }
}
