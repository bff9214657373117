package start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.notification.Notification;
import com.intellij.notification.Notifications;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.spring.facet.SpringFacet;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The jobs of the IDE part (024_ide) through the start on src/test/resources/ide, behind the licence check (the
 * core's and the IDE part's semantic registrations made by the test).
 */
class IdeJobsTest {
  static final Path INPUT = Path.of("src/test/resources/ide");

  private static PluginStart start() throws Exception {
    PluginStart start = new PluginStart(INPUT);
    BehindLicenceCheck.registerCore(start.project);
    BehindLicenceCheck.registerIde(start.project);
    return start;
  }

  private static List<String> run(String job, String file, String argument) throws Exception {
    return start().run(job, file, argument);
  }

  /** Runs the action (or fix) of the id at the file's caret; the file's lines from the given one are the expected ones. */
  private static void assertAfterAction(String file, String id, int from, String... expected) throws Exception {
    assertEquals(List.of(expected), run("action", file, id).subList(from, from + expected.length));
  }

  /** Without a Boot application, the Beans tool window shows the module's Spring XML files with their beans. */
  @Test
  void beansToolWindowOfXmlFiles() throws Exception {
    assertEquals(List.of("beans Spring", "  ide", "    auditLog (beans): com.example.ide.AuditLog"),
                 run("view", null, null).stream().filter(line -> !line.startsWith("tool window")).toList());
  }

  /**
   * The configuration's nodes (two levels below it): its @Bean method's bean and who needs it, the imported XML file, the
   * imported plain class, the scanned components by kind, its autowired beans; below them the event listener with its
   * publisher, the publisher and the service methods.
   */
  @Test
  void logicalStructureOfConfiguration() throws Exception {
    List<String> lines = run("structure", "ShopConfig.java", null);
    assertEquals(List.of("com.example.ide.ShopConfig (ShopConfig.java:13)", "  ShopConfig", "    Spring Beans", "      PriceList",
                         "        Requires", "    Imported Resources", "      beans.xml", "    Imports", "      SpringBeansParentLogicalModel",
                         "        Spring Beans", "    Scanned Components"),
                 lines.stream().filter(line -> line.indexOf(line.trim()) <= 8).toList().subList(0, 11));
    // the scanned components come in no fixed order
    assertTrue(lines.containsAll(List.of("      Components", "        OrderRepository", "        OrderListener", "      Services",
                                         "        OrderService", "        Checkout", "    Autowires", "      OrderRepository", "        OrderService",
                                         "        ShopConfig", "    Autowired dependencies",
                                         "          Event Listeners", "            onOrder(OrderPlaced)",
                                         "              OrderService: publisher.publishEvent(new OrderPlaced())",
                                         "          Event Publishers", "            OrderService: publisher.publishEvent(new OrderPlaced())",
                                         "          Service Methods", "            placeOrder(): void")), lines.toString());
  }

  /** A configuration class in a file set of the facet, and listed in spring.factories. */
  @Test
  void beanClassMarks() throws Exception {
    PluginStart start = start();
    SpringFacet.getInstance(start.module).getFileSets().iterator().next()
      .addFile(LocalFileSystem.getInstance().findFileByPath(INPUT.resolve("app/com/example/ide/ShopConfig.java").toAbsolutePath().toString()));
    assertEquals(List.of("ShopConfig.java:13: Navigate to the file set configuration -> []",
                         "ShopConfig.java:13: Navigate to the registration in spring.factories -> " +
                         "[org.springframework.boot.autoconfigure.EnableAutoConfiguration (spring.factories:1)]"),
                 start.run("linemarkers", "ShopConfig.java", null));
  }

  /** The bean picked in the popup of the model's beans is injected the way the settings say (by the constructor). */
  @Test
  void generateAutowiredBean() throws Exception {
    assertAfterAction("Checkout.java", "Spring.Beans.Generate.Autowiring", 5,
                      "public class Checkout {", "    public Checkout(com.example.ide.AuditLog auditLog) {");
  }

  /** The event picked in the popup gets a listener method. */
  @Test
  void generateEventListener() throws Exception {
    assertAfterAction("Checkout.java", "Spring.Generate.EventListener", 8,
                      "    @org.springframework.context.event.EventListener", "    public void on(org.springframework.context.ApplicationEvent event) {");
  }

  /** In the XML bean at the caret, a picked bean of the file's model becomes a property. */
  @Test
  void generateBeanDependencyInXml() throws Exception {
    assertAfterAction("beans.xml", "Spring.Beans.Generate.Setter.Dependency.Action", 2,
                      "  <bean id=\"auditLog\" class=\"com.example.ide.AuditLog\">", "      <property name=\"checkout\" ref=\"checkout\"/>");
  }

  /** An unresolved name in a component's method is the bean of that name, injected into the component. */
  @Test
  void autowireBeanOfUnresolvedName() throws Exception {
    assertAfterAction("Ledger.java", "Autowire or create bean", 5,
                      "public class Ledger {", "    public Ledger(com.example.ide.AuditLog auditLog) {");
  }

  /** In a configuration class: the Spring live templates of its contexts, and the XML configuration file templates. */
  @Test
  void liveAndFileTemplates() throws Exception {
    List<String> lines = run("templates", "ShopConfig.java", null);
    assertEquals(List.of("live Spring Java/component: Spring component", "live Spring Java/service: Spring service",
                         "live Spring Java/configuration: Spring configuration", "live Spring Java/configProperties: Spring configuration properties",
                         "live Spring Java/bean: Spring bean method"), lines.subList(2, 7));
    int config = lines.indexOf("template Spring/Spring Configuration/Spring Config:");
    assertEquals("  <beans xmlns=\"http://www.springframework.org/schema/beans\"", lines.get(config + 2));
  }

  /** The configuration class is in no file set of the facet (which holds the XML file). */
  @Test
  void configurationCheck() throws Exception {
    run("action", "Checkout.java", "Spring.Configuration.Check");
    List<Notification> shown = Notifications.Bus.getShown();
    assertEquals("Module ide: configuration files in no file set: ShopConfig.java", shown.get(shown.size() - 1).getContent());
  }
}
