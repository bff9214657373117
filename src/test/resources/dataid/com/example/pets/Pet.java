/*
 * Marks Pet as a JPA entity keyed by a primitive long id.
 */
package com.example.pets;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

@Entity
public class Pet {
  @Id
  private long id;
  <caret>
}
