/*
 * Jakarta Persistence entity with a Long identifier and a name field.
 */
package com.example.shop.jpa;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

@Entity
public class Customer {
  @Id
  private Long id;
  private String name;
}
