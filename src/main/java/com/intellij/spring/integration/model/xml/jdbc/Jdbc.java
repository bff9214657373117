package com.intellij.spring.integration.model.xml.jdbc;

import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * A JDBC component: it reaches the database through a data source or through a JdbcOperations bean
 * (exactly one of the two).
 */
public interface Jdbc extends EndpointDomBean, SpringIntegrationJdbcDomElement {
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("javax.sql.DataSource")
  GenericAttributeValue<SpringBeanPointer> getDataSource();

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.jdbc.core.JdbcOperations")
  GenericAttributeValue<SpringBeanPointer> getJdbcOperations();
}
