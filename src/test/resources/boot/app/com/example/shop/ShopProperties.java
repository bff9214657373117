/*
 * Binds properties prefixed shop through setters: shop.owner sets owner and shop.tables sets
 * tables.
 */
package com.example.shop;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("shop")
public class ShopProperties {
  private String owner;
  private int tables;

  public String getOwner() {
    return owner;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public int getTables() {
    return tables;
  }

  /**
   * Setter-based binding calls this with shop.tables converted to int, so shop.tables=12 yields
   * 12.
   */
  public void setTa<caret>bles(int tables) {
    this.tables = tables;
  }
}
