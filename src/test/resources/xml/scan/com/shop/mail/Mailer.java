/*
 * Component with an Outbox setter whose body is empty.
 */
package com.shop.mail;

import org.springframework.stereotype.Component;

@Component
public class Mailer {
  public void setOutbox(Outbox outbox) {
  }
}
