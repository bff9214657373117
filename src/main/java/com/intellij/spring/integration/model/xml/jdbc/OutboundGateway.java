package com.intellij.spring.integration.model.xml.jdbc;

import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.GenericDomValue;

import org.jetbrains.annotations.NotNull;

/**
 * A JDBC outbound gateway: its update statement is given either by the update attribute or by the
 * update element (exactly one of the two).
 */
public interface OutboundGateway extends Jdbc {
  @NotNull
  GenericDomValue<String> getUpdate();

  @NotNull
  @Attribute("update")
  GenericAttributeValue<String> getUpdateAttr();
}
