/*
 * Maps placeOrder to a WS-Addressing action, the one OrderClient sets.
 */
package com.example.bodies;

import org.springframework.ws.soap.addressing.server.annotation.Action;

public class OrderEndpoint {
  @Action("http://example.com/PlaceOrder")
  public void placeOrder() {
  }
}
