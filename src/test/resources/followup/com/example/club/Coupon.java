/*
 * Marks Coupon as a JPA entity whose key is the Long code.
 */
package com.example.club;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

@Entity
public class Coupon {
  @Id
  private Long code;
}
