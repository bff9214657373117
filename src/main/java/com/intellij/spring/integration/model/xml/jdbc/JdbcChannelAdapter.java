package com.intellij.spring.integration.model.xml.jdbc;

import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.GenericDomValue;

import org.jetbrains.annotations.NotNull;

/**
 * A JDBC channel adapter: its SQL query is given either by the query attribute or by the query
 * element (exactly one of the two).
 */
public interface JdbcChannelAdapter extends Jdbc {
  @NotNull
  GenericDomValue<String> getQuery();

  @NotNull
  @Attribute("query")
  GenericAttributeValue<String> getQueryAttr();
}
