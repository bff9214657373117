/*
 * Declares Action, whose required value gives the WS-Addressing action a method handles.
 */
package org.springframework.ws.soap.addressing.server.annotation;

public @interface Action {
  String value();
}
