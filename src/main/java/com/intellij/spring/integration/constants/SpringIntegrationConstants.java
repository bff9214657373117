/*
 * Pairs each Spring Integration XML schema namespace URI with a readable key label, one pair per
 * module such as file, jms or ws, and each pair shares a constant name prefix like FILE_. Both
 * constants are plain @NonNls strings in an interface, so they are implicitly public, static and
 * final; nothing here links a key to its URI except that shared name prefix.
 */
package com.intellij.spring.integration.constants;

import org.jetbrains.annotations.NonNls;

public interface SpringIntegrationConstants {

  // ======================= namespaces ============================

  @NonNls String INTEGRATION_NAMESPACE_KEY = "Spring Integration namespace key";
  /**
   * The core namespace URI is the bare schema prefix; every module URI below extends it with a
   * slash and the module's name in lower case.
   */
  @NonNls String INTEGRATION_NAMESPACE = "http://www.springframework.org/schema/integration";

  /**
   * Every key begins with "Spring Integration", then names its module and ends with "namespace
   * key"; the core key has no module word, so all keys stay distinct.
   */
  @NonNls String EVENT_NAMESPACE_KEY = "Spring Integration Event namespace key";
  @NonNls String EVENT_NAMESPACE = "http://www.springframework.org/schema/integration/event";

  @NonNls String FEED_NAMESPACE_KEY = "Spring Integration Feed namespace key";
  @NonNls String FEED_NAMESPACE = "http://www.springframework.org/schema/integration/feed";

  @NonNls String FILE_NAMESPACE_KEY = "Spring Integration File namespace key";
  @NonNls String FILE_NAMESPACE = "http://www.springframework.org/schema/integration/file";

  @NonNls String FTP_NAMESPACE_KEY = "Spring Integration Ftp namespace key";
  @NonNls String FTP_NAMESPACE = "http://www.springframework.org/schema/integration/ftp";

  @NonNls String GROOVY_NAMESPACE_KEY = "Spring Integration Groovy namespace key";
  @NonNls String GROOVY_NAMESPACE = "http://www.springframework.org/schema/integration/groovy";

  @NonNls String HTTP_NAMESPACE_KEY = "Spring Integration Http namespace key";
  @NonNls String HTTP_NAMESPACE = "http://www.springframework.org/schema/integration/http";

  /**
   * The key spells the module as two words, "Http Invoker", while the URI segment is the single
   * word httpinvoker, so neither can be derived from the other by a simple case change.
   */
  @NonNls String HTTPINVOKER_NAMESPACE_KEY = "Spring Integration Http Invoker namespace key";
  @NonNls String HTTPINVOKER_NAMESPACE = "http://www.springframework.org/schema/integration/httpinvoker";

  /**
   * The key and URI for IP use the same module word in different case, "IP" in the key and "ip" in
   * the URI; keys otherwise mix case freely, as with "Jms" beside "WS".
   */
  @NonNls String IP_NAMESPACE_KEY = "Spring Integration IP namespace key";
  @NonNls String IP_NAMESPACE = "http://www.springframework.org/schema/integration/ip";

  @NonNls String JDBC_NAMESPACE_KEY = "Spring Integration Jdbc namespace key";
  @NonNls String JDBC_NAMESPACE = "http://www.springframework.org/schema/integration/jdbc";

  @NonNls String JMS_NAMESPACE_KEY = "Spring Integration Jms namespace key";
  @NonNls String JMS_NAMESPACE = "http://www.springframework.org/schema/integration/jms";

  @NonNls String JMX_NAMESPACE_KEY = "Spring Integration Jmx namespace key";
  @NonNls String JMX_NAMESPACE = "http://www.springframework.org/schema/integration/jmx";

  @NonNls String MAIL_NAMESPACE_KEY = "Spring Integration Mail namespace key";
  @NonNls String MAIL_NAMESPACE = "http://www.springframework.org/schema/integration/mail";

  @NonNls String RMI_NAMESPACE_KEY = "Spring Integration Rmi namespace key";
  @NonNls String RMI_NAMESPACE = "http://www.springframework.org/schema/integration/rmi";

  @NonNls String SECURITY_NAMESPACE_KEY = "Spring Integration Security namespace key";
  @NonNls String SECURITY_NAMESPACE = "http://www.springframework.org/schema/integration/security";

  @NonNls String SFTP_NAMESPACE_KEY = "Spring Integration Sftp namespace key";
  @NonNls String SFTP_NAMESPACE = "http://www.springframework.org/schema/integration/sftp";

  @NonNls String STREAM_NAMESPACE_KEY = "Spring Integration Stream namespace key";
  @NonNls String STREAM_NAMESPACE = "http://www.springframework.org/schema/integration/stream";

  @NonNls String TWITTER_NAMESPACE_KEY = "Spring Integration Twitter namespace key";
  @NonNls String TWITTER_NAMESPACE = "http://www.springframework.org/schema/integration/twitter";

  @NonNls String WS_NAMESPACE_KEY = "Spring Integration WS namespace key";
  @NonNls String WS_NAMESPACE = "http://www.springframework.org/schema/integration/ws";

  @NonNls String XML_NAMESPACE_KEY = "Spring Integration Xml namespace key";
  @NonNls String XML_NAMESPACE = "http://www.springframework.org/schema/integration/xml";

  @NonNls String XMPP_NAMESPACE_KEY = "Spring Integration Xmpp namespace key";
  @NonNls String XMPP_NAMESPACE = "http://www.springframework.org/schema/integration/xmpp";

}
