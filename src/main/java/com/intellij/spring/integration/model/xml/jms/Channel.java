/*
 * Describes the XML element of a JMS-backed Spring Integration channel as an IntelliJ DOM
 * interface. The DOM framework supplies the implementation, and each getter maps to an attribute
 * or nested tag of the element. Attributes that name other beans go through
 * SpringBeanResolveConverter, so their text resolves to a bean pointer whose class must match the
 * listed RequiredBeanType. The class-level RequiredBeanType marks the element itself as a
 * MessageChannel bean. Plain attributes are typed as Boolean, Integer, String or PsiClass, and the
 * framework converts their text to that type.
 */
package com.intellij.spring.integration.model.xml.jms;

import com.intellij.ide.presentation.Presentation;
import com.intellij.psi.PsiClass;
import com.intellij.spring.integration.model.xml.core.ChannelInterceptors;
import com.intellij.spring.integration.model.xml.core.SubscribersAttributeGroup;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.ExtendClass;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "Spring Integration JMS Channel")
@RequiredBeanType("org.springframework.integration.MessageChannel")
public interface Channel extends DomSpringBean, SubscribersAttributeGroup, SpringIntegrationJmsDomElement {

  @NotNull
  ChannelInterceptors getInterceptors();

  /**
   * The queue bean must be a javax.jms.Queue. Neither this nor getQueueName is marked required, so
   * these annotations do not flag a channel that has neither.
   */
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("javax.jms.Queue")
  GenericAttributeValue<SpringBeanPointer> getQueue();

  @NotNull
  GenericAttributeValue<Boolean> getMessageDriven();

  /**
   * Required(value = false, nonEmpty = true) means the attribute may be left out. If it is
   * written, it must not be empty, so an empty queue name is reported.
   */
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getQueueName();

  @NotNull
  @RequiredBeanType("javax.jms.ConnectionFactory")
  @Convert(value = SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getConnectionFactory();

  @NotNull
  @RequiredBeanType("org.springframework.jms.support.destination.DestinationResolver")
  @Convert(value = SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getDestinationResolver();

  @NotNull
  GenericAttributeValue<ContainerType> getContainerType();

  /**
   * Resolves to a class rather than a bean. ExtendClass accepts only subclasses of
   * AbstractMessageListenerContainer.
   */
  @NotNull
  @ExtendClass("org.springframework.jms.listener.AbstractMessageListenerContainer")
  GenericAttributeValue<PsiClass> getContainerClass();

  @NotNull
  GenericAttributeValue<Integer> getReceiveTimeout();

  /**
   * Two bean types are listed, so a bean that is either an Executor or a TaskExecutor is accepted.
   */
  @NotNull
  @RequiredBeanType({"java.util.concurrent.Executor", "org.springframework.core.task.TaskExecutor"})
  @Convert(value = SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getTaskExecutor();

  @NotNull
  @RequiredBeanType("org.springframework.jms.support.converter.MessageConverter")
  @Convert(value = SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getMessageConverter();

  @NotNull
  @RequiredBeanType("org.springframework.util.ErrorHandler")
  @Convert(value = SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getErrorHandler();

  /**
   * The selector follows the same optional-but-non-empty rule as getQueueName.
   */
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getSelector();

  @NotNull
  GenericAttributeValue<Cache> getCache();

  @NotNull
  GenericAttributeValue<Acknowledge> getAcknowledge();

  @NotNull
  @RequiredBeanType("org.springframework.transaction.PlatformTransactionManager")
  @Convert(value = SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getTransactionManager();

  @NotNull
  GenericAttributeValue<Integer> getConcurrency();

  @NotNull
  GenericAttributeValue<Integer> getPrefetch();

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();

  @NotNull
  GenericAttributeValue<Integer> getPhase();

  @NotNull
  GenericAttributeValue<Boolean> getDeliveryPersistent();

  @NotNull
  GenericAttributeValue<Integer> getTimeToLive();

  @NotNull
  GenericAttributeValue<Integer> getPriority();

  @NotNull
  GenericAttributeValue<Boolean> getExplicitQosEnabled();

}
