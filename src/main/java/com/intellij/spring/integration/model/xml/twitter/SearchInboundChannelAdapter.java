/*
 * Search inbound adapter model: the shared inbound Twitter type plus one query attribute.
 */
package com.intellij.spring.integration.model.xml.twitter;

import com.intellij.ide.presentation.Presentation;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "Twitter Search Inbound Channel Adapter")
public interface SearchInboundChannelAdapter extends InboundTwitterType {

  /**
   * Required, so a search adapter element without a query is flagged.
   */
  @Required
  @NotNull
  GenericAttributeValue<String> getQuery();
}
