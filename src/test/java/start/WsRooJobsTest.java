package start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The jobs of Spring Web Services, of the Hibernate integration and of Spring Roo, run through the start on src/test/resources/wsroo. */
class WsRooJobsTest {
  static final Path WS = Path.of("src/test/resources/wsroo/ws");
  static final Path TRANSPORT = Path.of("src/test/resources/wsroo/transport");
  static final Path HIBERNATE = Path.of("src/test/resources/wsroo/hibernate");
  static final Path ROO = Path.of("src/test/resources/wsroo/roo");
  static final Path SCHEMAS = Path.of("src/test/resources/wsroo/schemas");

  /** The SOAP action of a SoapMessage.setSoapAction call refers to the endpoint method whose WS-Addressing @Action it names. */
  @Test
  void soapActionReference() throws Exception {
    assertEquals(List.of(" 'urn:orders:place' -> [OrderEndpoint.placeOrder (OrderEndpoint.java:7)]"), new PluginStart(WS).run("resolve", "OrderClient.java"));
  }

  /** The value of a schema bean's xsd property refers to a file of the class path, and offers only the .xsd files. */
  @Test
  void schemaResourceValue() throws Exception {
    assertEquals(List.of("orders.xsd"), new PluginStart(SCHEMAS).run("complete", "schemas.xml"));
  }

  /**
   * A message dispatcher servlet of web.xml whose context file is missing; a Web Services context file of another name, and
   * one of the servlet's context file's name outside WEB-INF.
   */
  @Test
  void configurationInspections() throws Exception {
    assertEquals(List.of("web.xml:4: [SpringMessageDispatcherWebXmlInspection] Cannot find the application context file /WEB-INF/orders-servlet.xml of this message dispatcher servlet",
                         "ws-context.xml:2: [SpringWebServicesConfigurationsInspection] The application context of the message dispatcher servlet should be /WEB-INF/orders-servlet.xml",
                         "orders-servlet.xml:2: [SpringWebServicesConfigurationsInspection] The application context of the message dispatcher servlet should be located in WEB-INF"),
                 new PluginStart(WS).run("inspect", null));
  }

  /** The servlet's fix makes its context file in WEB-INF (in memory: the input stays as it is). */
  @Test
  void createContextFix() throws Exception {
    List<String> lines = new PluginStart(WS).run("action", "web.xml", "Create application context orders-servlet.xml");
    int added = lines.indexOf("new file web/WEB-INF/orders-servlet.xml:");
    assertEquals("<beans xmlns=\"http://www.springframework.org/schema/beans\"", lines.get(added + 2));
  }

  /** With no message dispatcher servlet, Web Services contexts without a transport; the JMS transport fix writes its beans into the file. */
  @Test
  void transportFix() throws Exception {
    assertEquals(List.of("customs-servlet.xml:2: [SpringWebServicesConfigurationsInspection] No transport is configured for Spring Web Services",
                         "ws-config.xml:2: [SpringWebServicesConfigurationsInspection] No transport is configured for Spring Web Services"),
                 new PluginStart(TRANSPORT).run("inspect", null));
    List<String> lines = new PluginStart(TRANSPORT).run("action", "ws-config.xml", "Add JMS transport");
    assertEquals("  <bean class=\"org.springframework.jms.listener.DefaultMessageListenerContainer\">", lines.get(4));
    assertTrue(lines.contains("</beans>") && lines.indexOf("</beans>") > 4, String.join("\n", lines));
  }

  /** The fix of a context file in WEB-INF registers its message dispatcher servlet in web.xml, which is printed after the file. */
  @Test
  void dispatcherServletFix() throws Exception {
    List<String> lines = new PluginStart(TRANSPORT).run("action", "WEB-INF/customs-servlet.xml", "Register message dispatcher servlet 'customs' in web.xml");
    assertEquals(List.of("changed file WEB-INF/web.xml:", "  <servlet>", "    <servlet-name>customs</servlet-name>"), List.of(lines.get(6), lines.get(9), lines.get(10)));
  }

  /**
   * A Spring XML session factory bean makes the module's Hibernate facet, whose persistence units each packages provider gives:
   * the bean's unit with its annotated classes and the packages to scan with their subpackages; an abstract bean gives none.
   */
  @Test
  void hibernatePackages() throws Exception {
    List<String> lines = new PluginStart(HIBERNATE).run("view", null);
    String classes = ": classes [com.example.shop.Order], packages [com.example.shop, com.example.shop.catalog]";
    assertEquals(List.of("persistence hibernate/Hibernate", "  sessionFactory (SpringHibernateSessionFactoryProvider)" + classes,
                         "  sessionFactory (SpringSessionFactoryProvider)" + classes),
                 lines.subList(lines.indexOf("persistence hibernate/Hibernate"), lines.size()));
  }

  /**
   * The Roo console action starts the shell (the stand-in of stubs/roo) in the Run tool window; on the console's file the
   * completion offers the commands that the shell completes the input to, each with the shell's help as its documentation.
   * A .roo script of the input loads, but outside the console completion offers nothing there.
   */
  @Test
  void rooConsole() throws Exception {
    assertEquals(List.of("console: Spring Roo shell stand-in", "console: roo> ",
                         "variant 'project '", "project (dummy.roo:1): <b>project </b>- Creates a new project<br>",
                         "variant 'persistence setup '",
                         "persistence setup (dummy.roo:1): <b>persistence setup </b>- Sets up the persistence of the project<br>"),
                 new PluginStart(ROO).run("roo", null, "p"));
    assertEquals(List.of(), new PluginStart(ROO).run("complete", "shop.roo"));
  }

  /** The settings pages show their settings; a Roo home typed into Roo's page is applied to its setting and read back. */
  @Test
  void settingsPages() throws Exception {
    assertEquals(List.of("projectConfigurable RooConfigurable 'Spring Roo'", "  text field 'Roo home:': ''", "  label 'Roo download page'",
                         "  applied '/opt/roo', read back:", "  text field 'Roo home:': '/opt/roo'", "  label 'Roo download page'",
                         "editorAppearanceConfigurable SpringBootEditorAppearanceConfigurable", "  check box 'Show Spring Boot metadata panel': true"),
                 new PluginStart(ROO).run("settings", null, "/opt/roo"));
  }
}
