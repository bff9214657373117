/*
 * Relational entity mapped through @Table, with a Long id and two String columns named explicitly
 * by @Column.
 */
package com.example.shop.jdbc;

import org.springframework.data.annotation.Id;
import org.springframework.data.relational.core.mapping.Column;
import org.springframework.data.relational.core.mapping.Table;

@Table("ship<caret>ment")
public class Shipment {
  @Id
  private Long id;
  @Column("missing_label")
  private String label;
  @Column("carrier")
  private String carrier;
}
