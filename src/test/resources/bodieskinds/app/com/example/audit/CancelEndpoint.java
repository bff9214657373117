/*
 * Maps cancel to the cancel action through WS-Addressing, the action SoapClient sets.
 */
package com.example.audit;

import org.springframework.ws.soap.addressing.server.annotation.Action;

public class CancelEndpoint {
  @Action("urn:Cancel")
  public void cancel() {
  }
}
