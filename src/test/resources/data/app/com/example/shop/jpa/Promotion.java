/*
 * Marks Promotion as a JPA entity holding one code string field.
 */
package com.example.shop.jpa;

import jakarta.persistence.Entity;

@Entity
public class Promotion {
  private String code;
}
