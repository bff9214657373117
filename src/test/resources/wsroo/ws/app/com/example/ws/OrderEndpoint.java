/*
 * Endpoint whose placeOrder is mapped to the WS-Addressing action urn:orders:place.
 */
package com.example.ws;

import org.springframework.ws.soap.addressing.server.annotation.Action;

public class OrderEndpoint {
  @Action("urn:orders:place")
  public void placeOrder() {
  }
}
