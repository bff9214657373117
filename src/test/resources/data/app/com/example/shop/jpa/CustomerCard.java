/*
 * Spring Data REST projection over Customer exposing a greeting property.
 */
package com.example.shop.jpa;

import org.springframework.data.rest.core.config.Projection;

@Projection(types = Customer.class)
public interface CustomerCard {
  String getGreeting();
}
