/*
 * Describes the XML element for a MongoDB inbound channel adapter as an IntelliJ DOM interface. It
 * extends the shared MongoDB adapter type with a nested poller and with query, query-expression,
 * entity-class and single-result attributes.
 */
package com.intellij.spring.integration.model.xml.mongodb;

import com.intellij.ide.presentation.Presentation;
import com.intellij.psi.PsiClass;
import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "MongoDB Inbound Channel Adapter")
public interface InboundChannelAdapter extends MongodbAdapterType {

  @NotNull
  Poller getPoller();

  @NotNull
  GenericAttributeValue<String> getQuery();

  @NotNull
  GenericAttributeValue<String> getQueryExpression();

  @NotNull
  GenericAttributeValue<PsiClass> getEntityClass();

  @NotNull
  GenericAttributeValue<Boolean> getExpectSingleResult();
}
