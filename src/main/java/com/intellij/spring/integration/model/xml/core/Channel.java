/*
 * Core channel element whose concrete kind depends on which queue child is present: queue,
 * priority queue or rendezvous queue, as ChannelImpl decides. It also exposes interceptors, a
 * dispatcher child, a scope, and a datatype list converted into PSI types.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.psi.PsiType;
import com.intellij.spring.integration.converters.ChannelDatatypeConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Attribute;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.GenericDomValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "Spring Integration Channel")
@RequiredBeanType("org.springframework.integration.MessageChannel")
public interface Channel extends DomSpringBean, SpringIntegrationDomElement {

  @NotNull
  ChannelInterceptors getInterceptors();

  @NotNull
  Queue getQueue();

  @NotNull
  PriorityQueue getPriorityQueue();

  @NotNull
  GenericDomValue<String> getRendezvousQueue();

  @NotNull
  Dispatcher getDispatcher();

  @NotNull
  GenericAttributeValue<String> getScope();

  /**
   * The converter turns the attribute text into a list of PsiType values, so one attribute can
   * declare several accepted types.
   */
  @NotNull
  @Convert(ChannelDatatypeConverter.class)
  GenericAttributeValue<List<PsiType>> getDatatype();

  /**
   * Mapped explicitly to the dispatcher attribute because getDispatcher already names the
   * dispatcher child element.
   */
  @NotNull
  @Attribute("dispatcher")
  GenericAttributeValue<String> getDispatcherAttr();

}
