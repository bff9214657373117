/*
 * Relational entity with a Long identifier, mapped to the table named in @Table.
 */
package com.example.shop.jdbc;

import org.springframework.data.annotation.Id;
import org.springframework.data.relational.core.mapping.Table;

@Table(name = "no_such_table")
public class Parcel {
  @Id
  private Long id;
}
