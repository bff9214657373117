/*
 * JPA entity for a bed, keyed by a Long id, holding a ward string.
 */
package org.clinic.data;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

@Entity
public class Bed {
  @Id
  private Long id;
  private String ward;
}
