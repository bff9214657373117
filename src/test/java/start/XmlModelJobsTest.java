package start;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The jobs that read Spring XML configuration files, run through the start on src/test/resources/xml behind the
 * licence check.
 */
class XmlModelJobsTest {
  static final Path INPUT = Path.of("src/test/resources/xml/context");

  private static List<String> run(String job, String file) throws Exception {
    return run(INPUT, job, file);
  }

  private static List<String> run(Path input, String job, String file) throws Exception {
    PluginStart start = new PluginStart(input);
    BehindLicenceCheck.registerCore(start.project);
    return start.run(job, file);
  }

  /** The beans of the Spring facet's file set: the XML files' beans, those of custom namespaces among them. */
  @Test
  void beansOfTheFileSet() throws Exception {
    assertEquals(List.of("model CombinedSpringModelImpl [batch.xml, integration.xml, orders.xml, price-beans.xml, security.xml, shop-beans.xml, ws.xml]",
                         "  bean counter: com.example.shop.Inventory",
                         "  bean emptyJob: ?",
                         "  bean expressDesk: com.example.shop.OrderDesk",
                         "  bean inventory: com.example.shop.Inventory"),
                 run("beans", null).stream().filter(line -> !line.contains("MessageChannel")).toList().subList(0, 5));
  }

  /** A configuration class brings in the beans of the XML file that it imports (one that framework detection leaves out). */
  @Test
  void beansOfAnImportedXmlFile() throws Exception {
    assertEquals(List.of("model CombinedSpringModelImpl [LegacyConfig.java, legacy.xml]", "  bean ledger: com.example.legacy.Ledger",
                         "  bean legacyConfig: com.example.legacy.LegacyConfig"),
                 run(Path.of("src/test/resources/xml/imports"), "beans", null));
  }

  /** A component-scan element of the context namespace brings the components of its base package into its file's model. */
  @Test
  void componentScanElement() throws Exception {
    List<String> lines = run(Path.of("src/test/resources/xml/scan"), "beans", null);
    String model = "model CombinedSpringModelImpl [CartController.java, web-context.xml]";
    assertEquals(List.of(model, "  bean cartController: com.shop.web.CartController", "  bean null: ?",
                         "  bean postOffice: com.shop.mail.Mailer"), lines.subList(lines.indexOf(model), lines.size()));
  }

  /** A bean reference to no bean is marked and its fix creates the bean; from an XML bean's id its references are found. */
  @Test
  void xmlBeanReferenceFixAndUsages() throws Exception {
    Path input = Path.of("src/test/resources/xml/scan");
    assertEquals(List.of("web-context.xml:6: ERROR 'noSuchOutbox' Cannot resolve symbol 'noSuchOutbox'"), run(input, "annotate", "web-context.xml"));
    PluginStart start = new PluginStart(input);
    BehindLicenceCheck.registerCore(start.project);
    assertEquals("  <bean id=\"noSuchOutbox\" class=\"com.shop.mail.Outbox\"/>", start.run("action", "web-context.xml", "Create bean 'noSuchOutbox'").get(8));
    assertEquals(List.of("web-context.xml:8: postOffice"), BehindLicenceCheck.atCarets(input, "find", "web-context.xml", "id=\"post"));
  }

  /** The references of a bean element's attributes: its class, a bean it depends on, its init method, a property and the bean set to it. */
  @Test
  void xmlBeanReferences() throws Exception {
    assertEquals(List.of("GenericDomValueReference 'com.example.shop.OrderDesk' -> [com.example.shop.OrderDesk (OrderDesk.java:3)]",
                         " 'inventory' -> [bean (shop-beans.xml:3)]",
                         "GenericDomValueReference 'open' -> [OrderDesk.open (OrderDesk.java:7)]",
                         " 'inventory' -> [OrderDesk.setInventory (OrderDesk.java:4)]",
                         "GenericDomValueReference 'inventory' -> [bean (shop-beans.xml:3)]"),
                 atCarets("resolve", "orders.xml", "shop.Order", "depends-on=\"inv", "init-method=\"op", "name=\"inv", "ref=\"inv"));
  }

  /** What the caret job gives with the caret after each of the markers in the file. */
  private static List<String> atCarets(String job, String fileName, String... markers) throws Exception {
    return BehindLicenceCheck.atCarets(INPUT, job, fileName, markers);
  }

  /** Spring Integration's model checks: a filter method that does not answer boolean, an endpoint with both a ref and an expression. */
  @Test
  void integrationModelInspections() throws Exception {
    assertEquals(List.of("integration.xml:6: [SpringIntegrationModelErrorInspection] The method must return boolean",
                         "integration.xml:7: [SpringIntegrationModelInspection] Incorrect number of attributes"),
                 run("inspect", "integration.xml").stream().filter(line -> line.contains("[SpringIntegration")).toList());
  }

  /** The channels that endpoints name as their input channel are beans of the XML file, declared or not. */
  @Test
  void integrationInputChannelBeans() throws Exception {
    assertEquals(List.of("  bean orders: org.springframework.integration.MessageChannel", "  bean orders: org.springframework.integration.MessageChannel",
                         "  bean payments: org.springframework.integration.MessageChannel"),
                 run("beans", null).stream().filter(line -> line.endsWith("MessageChannel")).toList());
  }

  /** XPath goes into the expression of an XPath element, SpEL into an endpoint's expression. */
  @Test
  void integrationInjections() throws Exception {
    assertEquals(List.of("integration.xml:7: SpEL '@orderDesk.open()'", "integration.xml:8: XPath '/order/@id'"), run("inject", "integration.xml"));
  }

  /** The gutter mark of a bean that others name as their parent, with the beans that inherit its definition. */
  @Test
  void xmlBeanGutter() throws Exception {
    assertEquals(List.of("orders.xml:3: Parent bean -> [bean (orders.xml:6)]"),
                 run("linemarkers", "orders.xml").stream().filter(line -> !line.contains("Diagram")).toList());
  }

  /** Goto related from a bean element goes to its class, from a property element to the property's setter. */
  @Test
  void xmlGotoRelated() throws Exception {
    assertEquals(List.of("com.example.shop.OrderDesk (OrderDesk.java:3)", "OrderDesk.setInventory (OrderDesk.java:4)"),
                 atCarets("related", "orders.xml", "<bean id=\"orderD", "<property na"));
  }

  /** Spring Batch's model check: a job with nothing to run, a step with no tasklet. */
  @Test
  void batchModelInspection() throws Exception {
    assertEquals(List.of("batch.xml:3: [SpringBatchModel] Job must hold at least one step, flow or split",
                         "batch.xml:5: [SpringBatchModel] Step must define a tasklet, a partition, a job or a flow"), run("inspect", "batch.xml"));
  }

  /** A Batch step's next step is one of the file's steps by its id: it resolves to it, and their ids are offered. */
  @Test
  void batchNextStep() throws Exception {
    assertEquals(List.of("GenericDomValueReference 'countStep' -> [batch:step (batch.xml:5)]"), atCarets("resolve", "batch.xml", "next=\"co"));
    assertEquals(List.of("countStep", "sendStep"), atCarets("complete", "batch.xml", "next=\""));
  }

  /** A bean's scope offers Spring Batch's step scope in a file that binds the batch namespace. */
  @Test
  void batchStepScope() throws Exception {
    assertEquals(List.of("step"), atCarets("complete", "batch.xml", "scope=\"st"));
  }

  /** A Web Services configuration file must be the context file that the message dispatcher servlet's name gives. */
  @Test
  void webServicesConfigurationInspection() throws Exception {
    assertEquals(List.of("ws.xml:2: [SpringWebServicesConfigurationsInspection] The application context of the message dispatcher servlet " +
                         "should be /WEB-INF/ws-servlet.xml"), run("inspect", "ws.xml"));
  }

  /** A message dispatcher servlet in web.xml whose context file is missing. */
  @Test
  void messageDispatcherServletInspection() throws Exception {
    assertEquals(List.of("web.xml:4: [SpringMessageDispatcherWebXmlInspection] Cannot find the application context file /WEB-INF/ws-servlet.xml " +
                         "of this message dispatcher servlet"), run("inspect", "web.xml"));
  }

  /** Spring Security's http element is a filter chain bean of the file's context. */
  @Test
  void securityHttpBean() throws Exception {
    assertEquals(List.of("  bean webSecurity: org.springframework.security.web.FilterChainProxy"),
                 run("beans", null).stream().filter(line -> line.endsWith("FilterChainProxy")).toList());
  }

  /** The Integration diagram of a file: its channels and endpoints, and the edges from the channels into the endpoints. */
  @Test
  void integrationDiagram() throws Exception {
    assertEquals(List.of("Spring Integration: edge orders -> largeOrders", "Spring Integration: edge payments -> payer",
                         "Spring Integration: node largeOrders", "Spring Integration: node orderId", "Spring Integration: node orders",
                         "Spring Integration: node payer", "Spring Integration: node payments"),
                 run("diagram", "integration.xml").stream().sorted().toList());
  }
}
