package com.intellij.spring.ws.inspections.configuration;

import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.ws.SpringWebServicesBundle;

import org.jetbrains.annotations.NotNull;

/**
 * Receives web service messages from a JMS queue.
 */
public class AddJmsTransportSupportFix extends AddTransportSupportFix {
  public AddJmsTransportSupportFix(@NotNull XmlFile file) {
    super(file);
  }

  @NotNull
  public String getName() {
    return SpringWebServicesBundle.message("fix.add.jms.transport");
  }

  @NotNull
  @Override
  protected String getBeansText() {
    return """
        <bean class="org.springframework.jms.listener.DefaultMessageListenerContainer">
          <property name="connectionFactory" ref="connectionFactory"/>
          <property name="destinationName" value="RequestQueue"/>
          <property name="messageListener">
            <bean class="org.springframework.ws.transport.jms.WebServiceMessageListener">
              <property name="messageFactory" ref="messageFactory"/>
              <property name="messageReceiver" ref="messageReceiver"/>
            </bean>
          </property>
        </bean>
      """;
  }
}
