package com.intellij.spring.integration.model.xml;

import com.intellij.spring.dom.SpringCustomNamespaces;

/**
 * Maps each namespace key to its schema URI. Keys are plain strings, so anything that refers to a
 * key must use exactly this text.
 */
public class SpringIntegrationCustomNamespaces extends SpringCustomNamespaces {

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
}
