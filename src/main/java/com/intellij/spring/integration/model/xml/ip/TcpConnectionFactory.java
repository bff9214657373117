/*
 * Models the TCP connection-factory tag. Its getters map the host, port, socket options, buffer
 * and pool sizes, and flags. References to serializers, task executors, interceptor chains and
 * socket or SSL support resolve to Spring beans whose class must match the named type. The tag's
 * own bean is typed as AbstractConnectionFactory, so TcpGateway's connection-factory attribute can
 * offer it.
 */
package com.intellij.spring.integration.model.xml.ip;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * Beans from this tag are typed as the general connection factory, so references that require that
 * type can resolve to them.
 */
@RequiredBeanType("org.springframework.integration.ip.tcp.connection.AbstractConnectionFactory")
@Presentation(typeName = "TCP Connection Factory")
public interface TcpConnectionFactory extends EndpointDomBean, SpringIntegrationIpDomElement {

  @NotNull
  GenericAttributeValue<Type> getType();

  @NotNull
  GenericAttributeValue<String> getHost();

  @NotNull
  GenericAttributeValue<Integer> getPort();

  @NotNull
  GenericAttributeValue<Boolean> getUsingNio();

  @NotNull
  GenericAttributeValue<Boolean> getSoKeepAlive();

  /**
   * This value is kept as text rather than a number, so the model does no integer conversion on
   * it; the same holds for traffic class and backlog.
   */
  @NotNull
  GenericAttributeValue<String> getSoLinger();

  @NotNull
  GenericAttributeValue<Integer> getSoReceiveBufferSize();

  @NotNull
  GenericAttributeValue<Integer> getSoSendBufferSize();

  @NotNull
  GenericAttributeValue<Boolean> getSoTcpNoDelay();

  @NotNull
  GenericAttributeValue<Integer> getSoTimeout();

  @NotNull
  GenericAttributeValue<String> getSoTrafficClass();

  @NotNull
  GenericAttributeValue<Boolean> getUsingDirectBuffers();

  @NotNull
  GenericAttributeValue<Boolean> getSingleUse();

  /**
   * Resolves to a bean whose class must be a Serializer; the deserializer below is checked against
   * Deserializer in the same way.
   */
  @RequiredBeanType("org.springframework.core.serializer.Serializer")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getSerializer();

  @RequiredBeanType("org.springframework.core.serializer.Deserializer")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getDeserializer();

  @NotNull
  GenericAttributeValue<String> getLocalAddress();

  /**
   * Candidate beans are limited to TaskExecutor implementations.
   */
  @RequiredBeanType("org.springframework.core.task.TaskExecutor")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getTaskExecutor();

  /**
   * Parsed as an integer, so a non-numeric value will not convert.
   */
  @NotNull
  GenericAttributeValue<Integer> getPoolSize();

  /**
   * Only beans of the interceptor factory chain type can be chosen here.
   */
  @RequiredBeanType("org.springframework.integration.ip.tcp.connection.TcpConnectionInterceptorFactoryChain")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getInterceptorFactoryChain();

  @NotNull
  GenericAttributeValue<Boolean> getLookupHost();

  @NotNull
  GenericAttributeValue<Boolean> getApplySequence();

  @NotNull
  GenericAttributeValue<String> getBacklog();

  /**
   * Each of these last three references accepts only a bean of its own support type: SSL context,
   * socket, or socket factory.
   */
  @RequiredBeanType("org.springframework.integration.ip.tcp.connection.support.TcpSSLContextSupport")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getSslContextSupport();

  @RequiredBeanType("org.springframework.integration.ip.tcp.connection.support.TcpSocketSupport")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getSocketSupport();

  @RequiredBeanType("org.springframework.integration.ip.tcp.connection.support.TcpSocketFactorySupport")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getSocketFactorySupport();


}
