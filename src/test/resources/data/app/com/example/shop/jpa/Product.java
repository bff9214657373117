/*
 * Marks Product as a JPA entity whose key is the Long id field.
 */
package com.example.shop.jpa;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

@Entity
public class Product {
  @Id
  private Long id;
  private String label;
}
