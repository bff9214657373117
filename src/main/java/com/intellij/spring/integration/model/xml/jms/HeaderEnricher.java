/*
 * Models a JMS header-enricher element that is both an endpoint bean and a Transformer. It holds a
 * default-overwrite flag plus repeated reply-to and correlation-id child elements, which are
 * returned as lists.
 */
package com.intellij.spring.integration.model.xml.jms;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "JMS Header Enricher")
@RequiredBeanType(undefined = true)
public interface HeaderEnricher extends EndpointDomBean, Transformer {

  @NotNull
  GenericAttributeValue<Boolean> getDefaultOverwrite();

  @NotNull
  List<RefOnlyHeader> getReplyTos();

  @NotNull
  List<RefOrValueHeader> getCorrelationIds();

}
