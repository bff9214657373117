package com.intellij.spring.integration.model.xml.core;

import com.intellij.util.xml.SubTagList;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The handlers a chain holds, among them its header value routers and header enrichers.
 */
public interface ChainType extends SpringIntegrationDomElement {
  @NotNull
  @SubTagList("header-value-router")
  List<HeaderValueRouterType> getHeaderValueRouters();

  @NotNull
  @SubTagList("header-enricher")
  List<HeaderEnricherType> getHeaderEnrichers();
}
