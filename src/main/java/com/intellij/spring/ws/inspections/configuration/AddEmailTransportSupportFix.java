package com.intellij.spring.ws.inspections.configuration;

import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.ws.SpringWebServicesBundle;

import org.jetbrains.annotations.NotNull;

/**
 * Receives web service messages by email.
 */
public class AddEmailTransportSupportFix extends AddTransportSupportFix {
  public AddEmailTransportSupportFix(@NotNull XmlFile file) {
    super(file);
  }

  @NotNull
  public String getName() {
    return SpringWebServicesBundle.message("fix.add.email.transport");
  }

  @NotNull
  @Override
  protected String getBeansText() {
    return """
        <bean id="messagingReceiver" class="org.springframework.ws.transport.mail.MailMessageReceiver">
          <property name="messageFactory" ref="messageFactory"/>
          <property name="from" value="Spring-WS SOAP Server &lt;server@localhost&gt;"/>
          <property name="storeUri" value="imap://server:s04p@localhost/INBOX"/>
          <property name="transportUri" value="smtp://smtp.example.com"/>
          <property name="messageReceiver" ref="messageReceiver"/>
        </bean>
      """;
  }
}
