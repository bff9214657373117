package com.intellij.spring.ws.inspections.configuration;

import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.ws.SpringWebServicesBundle;

import org.jetbrains.annotations.NotNull;

/**
 * Serves the web services through the JDK's embedded HTTP server.
 */
public class AddEmbeddedHttpTransportSupportFix extends AddTransportSupportFix {
  public AddEmbeddedHttpTransportSupportFix(@NotNull XmlFile file) {
    super(file);
  }

  @NotNull
  public String getName() {
    return SpringWebServicesBundle.message("fix.add.embedded.http.transport");
  }

  @NotNull
  @Override
  protected String getBeansText() {
    return """
        <bean id="httpServer" class="org.springframework.remoting.support.SimpleHttpServerFactoryBean">
          <property name="contexts">
            <map>
              <entry key="/services" value-ref="soapHandler"/>
            </map>
          </property>
        </bean>
        <bean id="soapHandler" class="org.springframework.ws.transport.http.WebServiceMessageReceiverHttpHandler">
          <property name="messageFactory" ref="messageFactory"/>
          <property name="messageReceiver" ref="messageReceiver"/>
        </bean>
      """;
  }
}
