/*
 * Models the JPA updating outbound gateway by combining the endpoint bean with the core, updating
 * and shared-gateway JPA attribute sets. It adds poller, transactional, parameter list and
 * advice-chain sub-elements.
 */
package com.intellij.spring.integration.model.xml.jpa;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.spring.model.xml.RequiredBeanType;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "JPA Updating Outbound Gateway")
public interface UpdatingOutboundGateway extends EndpointDomBean, CoreJpaComponentAttributes,
                                                 CommonUpdatingJpaAttributes, CommonJpaOutboundGatewayAttributes {
  @NotNull
  Poller getPoller();

  @NotNull
  Transactional getTransactional();
  
  /**
   * Empty when the tag has no parameter children.
   */
  @NotNull
  List<Parameter> getParameters();

  @NotNull
  RequestHandlerAdviceChain getRequestHandlerAdviceChain();
}
