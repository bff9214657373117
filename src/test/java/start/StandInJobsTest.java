package start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Jobs that faults of the host's stand-ins stopped, run through the start on src/test/resources/standins,
 * behind the licence check of the core and Boot.
 */
class StandInJobsTest {
  static final Path INPUT = Path.of("src/test/resources/standins");

  private static List<String> run(String job, String file) throws Exception {
    PluginStart start = new PluginStart(INPUT);
    BehindLicenceCheck.registerCore(start.project);
    BehindLicenceCheck.registerBoot(start.project);
    return start.run(job, file);
  }

  /** The controller info is a cached value of the class. */
  @Test
  void initBinderInspection() throws Exception {
    assertEquals(List.of("ShopController.java:12: [SpringMVCInitBinder] Method annotated with @InitBinder must return void"),
                 run("inspect", "ShopController.java").stream().filter(line -> line.contains("[SpringMVCInitBinder]")).toList());
  }

  /** Every completion contributor runs inside a request handler's annotation, the controller's one among them. */
  @Test
  void completionInAHandlerMethodAnnotation() throws Exception {
    List<String> variants = run("complete", "ShopController.java");
    assertTrue(variants.contains("shop.name") && variants.stream().noneMatch(variant -> variant.startsWith("!")), variants.toString());
  }

  /**
   * The role is known from the constructor call that names it: the search for the calls looks only at references that
   * name the constructor (not at the role itself), and finds the new expression.
   */
  @Test
  void securedRoleReference() throws Exception {
    assertEquals(List.of("RoleReference 'ROLE_CLERK' -> [\"ROLE_CLERK\" (OrderDesk.java:7)]"), run("resolve", "OrderDesk.java"));
  }

  /** The auto-configuration that META-INF/spring.factories names adds its beans to the application's model. */
  @Test
  void autoConfigurationBeans() throws Exception {
    assertTrue(run("beans", null).contains("  bean clock: com.example.auto.Clock"));
  }

  /** application.yml is a YAML file to the registry, so the placeholder resolves to its key. */
  @Test
  void placeholderIntoApplicationYaml() throws Exception {
    assertEquals(List.of("PropertyPlaceholderReference 'shop.title' -> [title (application.yml:2)]"), run("resolve", "ShopTitle.java"));
  }

  /** The caret on a nested key is on its key token, so the keys below the parent key are offered. */
  @Test
  void nestedYamlKeyCompletion() throws Exception {
    assertEquals(List.of("owner"), run("complete", "application.yml"));
  }

  /** A class with only @SpringBootApplication is an application (it carries @EnableAutoConfiguration through it): its model's root. */
  @Test
  void bootApplicationModel() throws Exception {
    List<String> lines = run("beans", null);
    int model = lines.indexOf("model CombinedSpringModelImpl [ClockAutoConfiguration.java, ShopApplication.java, SpringBootApplication.java]");
    assertEquals(List.of("  bean clock: com.example.auto.Clock", "  bean shopApplication: com.example.shop.ShopApplication"),
                 lines.subList(model + 1, model + 3), lines.toString());
  }

  /** The class named in META-INF/spring.factories gets the gutter mark of its registration. */
  @Test
  void spiRegistrationLineMarker() throws Exception {
    assertEquals(List.of("ClockAutoConfiguration.java:7: Navigate to the registration in spring.factories -> " +
                         "[org.springframework.boot.autoconfigure.EnableAutoConfiguration (spring.factories:1)]"),
                 run("linemarkers", "ClockAutoConfiguration.java"));
  }

  /** The key of a property has its token node: the part of a map key after the map's name is marked. */
  @Test
  void applicationPropertiesAnnotator() throws Exception {
    List<String> lines = run("annotate", "application.properties");
    assertEquals(1, lines.size(), lines.toString());
    assertTrue(lines.get(0).startsWith("application.properties:2: INFORMATION 'sale' "), lines.toString());
  }

  /** The bean name in @DependsOn is a reference of the converter's, resolving through it to the bean. */
  @Test
  void dependsOnBeanReference() throws Exception {
    assertEquals(List.of(" 'shopController' -> [com.example.shop.ShopController (ShopController.java:11)]"), run("resolve", "ShopBanner.java"));
  }

  /** An unresolved reference is reported with the message it gives: a value that does not convert to the key's type. */
  @Test
  void unresolvedReferenceMessage() throws Exception {
    assertEquals(List.of("application.properties:1: [SpringBootApplicationProperties] Cannot resolve configuration property 'shop.name'",
                         "application.properties:3: [SpringBootApplicationProperties] Cannot convert 'big' to java.lang.Integer"),
                 run("inspect", "application.properties"));
  }

  /** A name after a dot in SpEL resolves to the property's getter in the class of what it follows. */
  @Test
  void spelPropertyAfterADot() throws Exception {
    assertEquals(List.of(" 'millis' -> [Clock.getMillis (Clock.java:6)]"), run("resolve", "ShopClock.java"));
  }

  /**
   * The EL inspection reports a member that the class lacks; a method call and the names inside a selection (members of
   * the selected elements) pass.
   */
  @Test
  void spelInspection() throws Exception {
    assertEquals(List.of("ShopClock.java:17: [SpringElInspection] Cannot resolve symbol 'noSuchZone'"), run("inspect", "ShopClock.java"));
  }
}
