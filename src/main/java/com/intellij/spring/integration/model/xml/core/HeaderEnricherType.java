package com.intellij.spring.integration.model.xml.core;

import com.intellij.util.xml.SubTagList;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A header enricher: the headers it sets on each message.
 */
public interface HeaderEnricherType extends SpringIntegrationDomElement {
  @NotNull
  @SubTagList("header")
  List<UserDefinedHeader> getHeaders();
}
