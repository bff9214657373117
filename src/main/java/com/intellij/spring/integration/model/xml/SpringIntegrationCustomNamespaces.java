/*
 * Tells the Spring DOM model which XML namespaces belong to Spring Integration and which model
 * class stands for each element in them. Two overrides of SpringCustomNamespaces do the work.
 * getNamespacePolicies pairs plain-string keys with schema URIs, and registerExtensions binds
 * element tag names to DOM classes under two of those keys. The two methods share no fields and
 * are joined only by the key strings, so a key must be spelled the same in both places. Of the 28
 * keys in the table, registerExtensions binds elements under just two: the core key and the Xml
 * key.
 */
package com.intellij.spring.integration.model.xml;

import com.intellij.spring.dom.CustomNamespaceRegistrar;
import com.intellij.spring.dom.SpringCustomNamespaces;
import com.intellij.spring.integration.model.xml.core.Aggregator;
import com.intellij.spring.integration.model.xml.core.Bridge;
import com.intellij.spring.integration.model.xml.core.Chain;
import com.intellij.spring.integration.model.xml.core.Channel;
import com.intellij.spring.integration.model.xml.core.ChannelAdapter;
import com.intellij.spring.integration.model.xml.core.ChannelInterceptor;
import com.intellij.spring.integration.model.xml.core.ClaimCheckIn;
import com.intellij.spring.integration.model.xml.core.ClaimCheckOut;
import com.intellij.spring.integration.model.xml.core.ControlBus;
import com.intellij.spring.integration.model.xml.core.Converter;
import com.intellij.spring.integration.model.xml.core.Delayer;
import com.intellij.spring.integration.model.xml.core.Enricher;
import com.intellij.spring.integration.model.xml.core.ExceptionTypeRouter;
import com.intellij.spring.integration.model.xml.core.Filter;
import com.intellij.spring.integration.model.xml.core.Gateway;
import com.intellij.spring.integration.model.xml.core.HeaderEnricher;
import com.intellij.spring.integration.model.xml.core.HeaderFilter;
import com.intellij.spring.integration.model.xml.core.HeaderValueRouter;
import com.intellij.spring.integration.model.xml.core.InboundChannelAdapter;
import com.intellij.spring.integration.model.xml.core.JsonToObjectTransformer;
import com.intellij.spring.integration.model.xml.core.LoggingChannelAdapter;
import com.intellij.spring.integration.model.xml.core.MapToObjectTransformer;
import com.intellij.spring.integration.model.xml.core.MessageHistory;
import com.intellij.spring.integration.model.xml.core.ObjectToJsonTransformer;
import com.intellij.spring.integration.model.xml.core.ObjectToMapTransformer;
import com.intellij.spring.integration.model.xml.core.ObjectToStringTransformer;
import com.intellij.spring.integration.model.xml.core.OutboundChannelAdapter;
import com.intellij.spring.integration.model.xml.core.PayloadDeserializingTransformer;
import com.intellij.spring.integration.model.xml.core.PayloadSerializingTransformer;
import com.intellij.spring.integration.model.xml.core.PayloadTypeRouter;
import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.spring.integration.model.xml.core.PublishSubscribeChannel;
import com.intellij.spring.integration.model.xml.core.RecipientListRouter;
import com.intellij.spring.integration.model.xml.core.Resequencer;
import com.intellij.spring.integration.model.xml.core.ResourceInboundChannelAdapter;
import com.intellij.spring.integration.model.xml.core.Router;
import com.intellij.spring.integration.model.xml.core.Selector;
import com.intellij.spring.integration.model.xml.core.ServiceActivator;
import com.intellij.spring.integration.model.xml.core.Splitter;
import com.intellij.spring.integration.model.xml.core.SyslogToMapTransformer;
import com.intellij.spring.integration.model.xml.core.Transformer;
import com.intellij.spring.integration.model.xml.core.WireTap;
import com.intellij.spring.integration.model.xml.xml.XpathExpression;
import com.intellij.spring.integration.model.xml.xml.XpathTransformer;
import com.intellij.util.xml.reflect.DomExtensionsRegistrar;

import org.jetbrains.annotations.NotNull;

/**
 * Maps each namespace key to its schema URI. Keys are plain strings, so anything that refers to a
 * key must use exactly this text.
 */
public class SpringIntegrationCustomNamespaces extends SpringCustomNamespaces {

  /**
   * Builds a new NamespacePolicies on every call and fills it through chained add calls that each
   * return the same builder, giving 28 key-to-URI pairs. No two entries share a key or a URI.
   * Except for the Rabbit entry, each URI is the integration base URI with a path segment added,
   * for example "/jdbc" for the Jdbc key. A key's text matters beyond this list, because
   * registerExtensions names keys by their exact text, and the core and Xml keys here are the ones
   * it uses.
   */
  public NamespacePolicies getNamespacePolicies() {
    // One URI per key. The Rabbit entry points at the rabbit schema, outside the integration path,
    // and is still grouped with these.
    return new NamespacePolicies()
      .add("Spring Integration namespace key", "http://www.springframework.org/schema/integration")
      .add("Spring Integration AMSQP namespace key", "http://www.springframework.org/schema/integration/amqp")
      .add("Spring Integration Event namespace key", "http://www.springframework.org/schema/integration/event")
      .add("Spring Integration Feed namespace key", "http://www.springframework.org/schema/integration/feed")
      .add("Spring Integration File namespace key", "http://www.springframework.org/schema/integration/file")
      .add("Spring Integration Ftp namespace key", "http://www.springframework.org/schema/integration/ftp")
      .add("Spring Integration Gemfire namespace key", "http://www.springframework.org/schema/integration/gemfire")
      .add("Spring Integration Groovy namespace key", "http://www.springframework.org/schema/integration/groovy")
      .add("Spring Integration Http namespace key", "http://www.springframework.org/schema/integration/http")
      .add("Spring Integration Http Invoker namespace key", "http://www.springframework.org/schema/integration/httpinvoker")
      .add("Spring Integration IP namespace key", "http://www.springframework.org/schema/integration/ip")
      .add("Spring Integration Jdbc namespace key", "http://www.springframework.org/schema/integration/jdbc")
      .add("Spring Integration Jms namespace key", "http://www.springframework.org/schema/integration/jms")
      .add("Spring Integration Jmx namespace key", "http://www.springframework.org/schema/integration/jmx")
      .add("Spring Integration Jpa namespace key", "http://www.springframework.org/schema/integration/jpa")
      .add("Spring Integration Mail namespace key", "http://www.springframework.org/schema/integration/mail")
      .add("Spring Integration Mongodb namespace key", "http://www.springframework.org/schema/integration/mongodb")
      .add("Spring Rabbit namespace key", "http://www.springframework.org/schema/rabbit")
      .add("Spring Integration Redis namespace key", "http://www.springframework.org/schema/integration/redis")
      .add("Spring Integration Rmi namespace key", "http://www.springframework.org/schema/integration/rmi")
      .add("Spring Integration Scripting namespace key", "http://www.springframework.org/schema/integration/scripting")
      .add("Spring Integration Security namespace key", "http://www.springframework.org/schema/integration/security")
      .add("Spring Integration Sftp namespace key", "http://www.springframework.org/schema/integration/sftp")
      .add("Spring Integration Stream namespace key", "http://www.springframework.org/schema/integration/stream")
      .add("Spring Integration Twitter namespace key", "http://www.springframework.org/schema/integration/twitter")
      .add("Spring Integration WS namespace key", "http://www.springframework.org/schema/integration/ws")
      .add("Spring Integration Xml namespace key", "http://www.springframework.org/schema/integration/xml")
      .add("Spring Integration Xmpp namespace key", "http://www.springframework.org/schema/integration/xmpp");
  }

  /**
   * The elements of the core and XML namespaces that stand among the beans, each of the DOM class of its name.
   */
  @Override
  public void registerExtensions(@NotNull DomExtensionsRegistrar registrar) {
    CustomNamespaceRegistrar.create(registrar, "Spring Integration namespace key")
      .add("aggregator", Aggregator.class)
      .add("bridge", Bridge.class)
      .add("chain", Chain.class)
      .add("channel", Channel.class)
      .add("channel-adapter", ChannelAdapter.class)
      .add("channel-interceptor", ChannelInterceptor.class)
      .add("claim-check-in", ClaimCheckIn.class)
      .add("claim-check-out", ClaimCheckOut.class)
      .add("control-bus", ControlBus.class)
      .add("converter", Converter.class)
      .add("delayer", Delayer.class)
      .add("enricher", Enricher.class)
      .add("exception-type-router", ExceptionTypeRouter.class)
      .add("filter", Filter.class)
      .add("gateway", Gateway.class)
      .add("header-enricher", HeaderEnricher.class)
      .add("header-filter", HeaderFilter.class)
      .add("header-value-router", HeaderValueRouter.class)
      .add("inbound-channel-adapter", InboundChannelAdapter.class)
      .add("json-to-object-transformer", JsonToObjectTransformer.class)
      .add("logging-channel-adapter", LoggingChannelAdapter.class)
      .add("map-to-object-transformer", MapToObjectTransformer.class)
      .add("message-history", MessageHistory.class)
      .add("object-to-json-transformer", ObjectToJsonTransformer.class)
      .add("object-to-map-transformer", ObjectToMapTransformer.class)
      .add("object-to-string-transformer", ObjectToStringTransformer.class)
      .add("outbound-channel-adapter", OutboundChannelAdapter.class)
      .add("payload-deserializing-transformer", PayloadDeserializingTransformer.class)
      .add("payload-serializing-transformer", PayloadSerializingTransformer.class)
      .add("payload-type-router", PayloadTypeRouter.class)
      .add("poller", Poller.class)
      .add("publish-subscribe-channel", PublishSubscribeChannel.class)
      .add("recipient-list-router", RecipientListRouter.class)
      .add("resequencer", Resequencer.class)
      .add("resource-inbound-channel-adapter", ResourceInboundChannelAdapter.class)
      .add("router", Router.class)
      .add("selector", Selector.class)
      .add("service-activator", ServiceActivator.class)
      .add("splitter", Splitter.class)
      .add("syslog-to-map-transformer", SyslogToMapTransformer.class)
      .add("transformer", Transformer.class)
      .add("wire-tap", WireTap.class);
    CustomNamespaceRegistrar.create(registrar, "Spring Integration Xml namespace key")
      .add("xpath-expression", XpathExpression.class)
      .add("xpath-transformer", XpathTransformer.class);
  }
}
