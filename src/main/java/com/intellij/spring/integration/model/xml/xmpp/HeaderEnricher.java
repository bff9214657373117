/*
 * Models the XMPP header-enricher XML element as a transformer, with a default-overwrite flag and
 * two lists of header child elements.
 */
package com.intellij.spring.integration.model.xml.xmpp;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "XMPP Header Enricher")
public interface HeaderEnricher extends Transformer {
  @NotNull
  GenericAttributeValue<Boolean> getDefaultOverwrite();

  /**
   * Each list holds the repeated header child elements and is empty when none are written.
   */
  @NotNull
  List<Header> getChatTos();

  @NotNull
  List<Header> getChatThreadIds();
}
