/*
 * Component injecting the server.port property into an int field, converted from text.
 */
package com.example.shop;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ShopPort {
  @Value("${server.po<caret>rt}")
  private int port;
}
