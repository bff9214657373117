/*
 * Marks Member as a JPA entity keyed by a Long id.
 */
package com.example.club;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

@Entity
public class Member {
  @Id
  private Long id;
}
