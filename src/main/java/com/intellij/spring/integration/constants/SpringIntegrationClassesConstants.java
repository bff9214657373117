/*
 * Collects fully qualified class and interface names, grouped by Spring Integration module, as
 * string constants so other code can name these types as text. Besides Spring Integration's own
 * types, the groups include core Spring, JDK, javax and third-party library names. Values are
 * plain strings, so each must match the exact package and case of the type it names.
 */
package com.intellij.spring.integration.constants;

import org.jetbrains.annotations.NonNls;

public interface SpringIntegrationClassesConstants {

  @NonNls String MESSAGE = "org.springframework.integration.Message";
  @NonNls String MESSAGE_CHANNEL = "org.springframework.integration.MessageChannel";

  /**
   * The three channel constants share a QUEUE_CHANNEL suffix, but only the first value is
   * QueueChannel; the other two name PriorityChannel and RendezvousChannel.
   */
  @NonNls String QUEUE_CHANNEL = "org.springframework.integration.channel.QueueChannel";
  @NonNls String PRIORITY_QUEUE_CHANNEL = "org.springframework.integration.channel.PriorityChannel";
  @NonNls String RENDEZVOUS_QUEUE_CHANNEL = "org.springframework.integration.channel.RendezvousChannel";

  /**
   * This and MESSAGE_SELECTOR sit in the core package, unlike MESSAGE and MESSAGE_CHANNEL, which
   * sit at the integration package root.
   */
  @NonNls String CHANNEL_RESOLVER = "org.springframework.integration.core.ChannelResolver";

  @NonNls String MESSAGE_STORE = "org.springframework.integration.store.MessageStore";
  @NonNls String MESSAGE_GROUP_STORE = "org.springframework.integration.store.MessageGroupStore";
  /**
   * TASK_EXECUTOR is Spring's TaskExecutor while UTIL_TASK_EXECUTOR is the JDK's
   * java.util.concurrent.Executor; the two are distinct types and both are kept.
   */
  @NonNls String TASK_EXECUTOR = "org.springframework.core.task.TaskExecutor";
  @NonNls String TRIGGER = "org.springframework.scheduling.Trigger";
  @NonNls String MESSAGE_SELECTOR = "org.springframework.integration.core.MessageSelector";
  @NonNls String UTIL_TASK_EXECUTOR = "java.util.concurrent.Executor";
  @NonNls String ERROR_HANDLER = "org.springframework.util.ErrorHandler";

  // ====================== feed ============================

  @NonNls String FEED_FETCHER = "com.sun.syndication.fetcher.FeedFetcher";

  // ======================= file ================================

  @NonNls String METADATA_STORE = "org.springframework.integration.context.metadata.MetadataStore";
  /**
   * ENTRY_LIST_FILTER and FILE_LIST_FILTER live in different packages, entries and filters, and
   * name different interfaces.
   */
  @NonNls String ENTRY_LIST_FILTER = "org.springframework.integration.file.entries.EntryListFilter";
  @NonNls String DIRECTORY_SCANNER = "org.springframework.integration.file.DirectoryScanner";
  /**
   * Two constants name a FileLocker type in two packages, locking and the file package root; code
   * that must recognise either type has to check both values.
   */
  @NonNls String FILE_LOCKER = "org.springframework.integration.file.locking.FileLocker";
  @NonNls String FILE_LOCKER_2_0 = "org.springframework.integration.file.FileLocker";
  @NonNls String FILE_LIST_FILTER = "org.springframework.integration.file.filters.FileListFilter";
  @NonNls String FILE_NAME_GENERATOR = "org.springframework.integration.file.FileNameGenerator";

  // ===================== http =============================

  @NonNls String HEADER_MAPPER = "org.springframework.integration.mapping.HeaderMapper";
  /**
   * Only HEADER_MAPPER, just above, is a Spring Integration type in this group; this and the next
   * two are core Spring HTTP and web client types.
   */
  @NonNls String CLIENT_HTTP_REQUEST_FACTORY = "org.springframework.http.client.ClientHttpRequestFactory";
  @NonNls String HTTP_MESSAGE_CONVERTER = "org.springframework.http.converter.HttpMessageConverter";
  @NonNls String RESPONSE_ERROR_HANDLER = "org.springframework.web.client.ResponseErrorHandler";

  // ===================== ip ===============================

  @NonNls String SPRING_SERIALIZER = "org.springframework.core.serializer.Serializer";
  @NonNls String SPRING_DESERIALIZER = "org.springframework.core.serializer.Deserializer";
  /**
   * Both connection factory constants are in the ip.tcp.connection package;
   * TCP_ABSTRACT_CONNECTION_FACTORY names AbstractServerConnectionFactory, a different type from
   * ConnectionFactory.
   */
  @NonNls String INTERCEPTOR_FACTORY_CHAIN = "org.springframework.integration.ip.tcp.connection.InterceptorFactoryChain";
  @NonNls String TCP_CONNECTION_FACTORY = "org.springframework.integration.ip.tcp.connection.ConnectionFactory";
  @NonNls String TCP_ABSTRACT_CONNECTION_FACTORY = "org.springframework.integration.ip.tcp.connection.AbstractServerConnectionFactory";

  // ================ jdbc ======================

  @NonNls String SQL_PARAMETER_SOURCE_FACTORY = "org.springframework.integration.jdbc.SqlParameterSourceFactory";
  @NonNls String SQL_PARAMETER_SOURCE = "org.springframework.jdbc.core.namedparam.SqlParameterSource";
  @NonNls String ROW_MAPPER = "org.springframework.jdbc.core.RowMapper";
  /**
   * DataSource is a javax type; the rest of this group, apart from SQL_PARAMETER_SOURCE_FACTORY,
   * are core Spring JDBC types.
   */
  @NonNls String DATASOURCE = "javax.sql.DataSource";
  @NonNls String JDBC_OPERATIONS = "org.springframework.jdbc.core.JdbcOperations";
  @NonNls String LOB_HANDLER = "org.springframework.jdbc.support.lob.LobHandler";

  // ================ jms ========================

  @NonNls String JMS_CONNECTION_FACTORY = "javax.jms.ConnectionFactory";
  /**
   * The JMS group mixes javax.jms types, the connection factory above and JMS_DESTINATION, with
   * Spring JMS, Spring transaction and Spring Integration types.
   */
  @NonNls String JMS_DESTINATION_RESOLVER = "org.springframework.jms.support.destination.DestinationResolver";
  @NonNls String JMS_MESSAGE_CONVERTER = "org.springframework.jms.support.converter.MessageConverter";
  @NonNls String TRANSACTION_MANAGER = "org.springframework.transaction.PlatformTransactionManager";
  @NonNls String JMS_DESTINATION = "javax.jms.Destination";
  @NonNls String JMS_HEADER_MAPPER = "org.springframework.integration.jms.JmsHeaderMapper";
  @NonNls String JMS_TEMPLATE = "org.springframework.jms.core.JmsTemplate";
  @NonNls String JMS_MESSAGE_LISTENER_CONTAINER = "org.springframework.jms.listener.AbstractMessageListenerContainer";

  // ================ mail ========================

  @NonNls String MAIL_AUTHENTIFICATOR = "javax.mail.Authenticator";
  /**
   * MAIL_SENDER is Spring's mail abstraction, while the constant above names the javax.mail
   * Authenticator.
   */
  @NonNls String MAIL_SENDER = "org.springframework.mail.MailSender";

  // ================ rmi =========================

  @NonNls String REMOTE_INVOCATION_EXECUTOR = "org.springframework.remoting.support.RemoteInvocationExecutor";

  // ================ security ===================

  @NonNls String AUTHENTIFICATION_MANAGER = "org.springframework.security.AuthenticationManager";
  /**
   * Both security constants sit directly in the org.springframework.security package, with no
   * subpackage.
   */
  @NonNls String ACCESS_DECISION_MANAGER = "org.springframework.security.AccessDecisionManager";

  // ================ sftp ========================

  @NonNls String SFTP_SESSION_FACTORY = "org.springframework.integration.sftp.session.SftpSessionFactory";

  // ================ twitter =====================

  @NonNls String TWITTER_OPERATIONS = "org.springframework.integration.twitter.core.TwitterOperations";

  // ================= xml ========================

  @NonNls String OXM_MARSHALLER = "org.springframework.oxm.Marshaller";
  @NonNls String OXM_UNMARSHALLER = "org.springframework.oxm.Unmarshaller";
  @NonNls String XML_RESULT_FACTORY = "org.springframework.integration.xml.result.ResultFactory";
  @NonNls String XML_RESULT_TRANSFORMER = "org.springframework.integration.xml.transformer.ResultTransformer";
  /**
   * XML_VALIDATOR, XPATH_EXPRESSION and XPATH_NODE_MAPPER come from Spring's
   * org.springframework.xml packages, not from Spring Integration's xml module.
   */
  @NonNls String XML_VALIDATOR = "org.springframework.xml.validation.XmlValidator";
  @NonNls String XML_SOURCE_FACTORY = "org.springframework.integration.xml.source.SourceFactory";
  @NonNls String XPATH_EXPRESSION = "org.springframework.xml.xpath.XPathExpression";
  @NonNls String XPATH_NODE_MAPPER = "org.springframework.xml.xpath.NodeMapper";
  @NonNls String XPATH_PAYLOAD_CONVERETER = "org.springframework.integration.xml.XmlPayloadConverter";
  /**
   * DOCUMENT_BUILDER_FACTORY is the JAXP parser factory from javax.xml.parsers.
   */
  @NonNls String DOCUMENT_BUILDER_FACTORY = "javax.xml.parsers.DocumentBuilderFactory";

  // ================= xmpp ========================

  @NonNls String XMPP_CONNECTION = "org.jivesoftware.smack.XMPPConnection";

  // ================= expression =================

  @NonNls String EXPRESSION_SOURCE = "org.springframework.integration.expression.ExpressionSource";

  // ================ endpoint =====================

  @NonNls String POLLER_ENDPOINT = "org.springframework.integration.endpoint.AbstractPollingEndpoint";

  // ================ ws ===========================

  @NonNls String WS_MESSAGE_SENDER = "org.springframework.ws.transport.WebServiceMessageSender";
  /**
   * The ws group names Spring Web Services types only; none of these values lies under the Spring
   * Integration package.
   */
  @NonNls String WS_MESSAGE_FACTORY = "org.springframework.ws.WebServiceMessageFactory";
  @NonNls String WS_DESTINATION_PROVIDER = "org.springframework.ws.client.support.destination.DestinationProvider";
  @NonNls String WS_SOURCE_EXTRACTOR = "org.springframework.ws.client.core.SourceExtractor";
  @NonNls String WS_MESSAGE_CALLBACK = "org.springframework.ws.client.core.WebServiceMessageCallback";
  @NonNls String WS_FAULT_MESSAGE_RESOLVER = "org.springframework.ws.client.core.FaultMessageResolver";
  @NonNls String WS_CLIENT_INTERCEPTOR = "org.springframework.ws.client.support.interceptor.ClientInterceptor";
}
