/*
 * Binds the shop.owner property, under the shop prefix, into owner through its setter, read back
 * by its getter.
 */
package com.example;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "shop")
public class ShopProperties {
  private String owner;

  public String getOwner() { return owner; }

  public void setOwner(String owner) { this.owner = owner; }
}
