package start;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The resolve, find, structure, complete and action jobs on code in method bodies and on the runner's job kinds, run through the
 * start on src/test/resources/bodieskinds.
 */
class BodiesAndKindsJobsTest {
  static final Path INPUT = Path.of("src/test/resources/bodieskinds");

  /** A lambda passed where a wildcard-typed functional interface is taken (forEach's Consumer<? super T>) has its parameter typed. */
  @Test
  void lambdaParameterOfAWildcardFunctionalType() throws Exception {
    assertEquals(List.of(" 'urn:Cancel' -> [CancelEndpoint.cancel (CancelEndpoint.java:7)]"), new PluginStart(INPUT).run("resolve", "SoapClient.java"));
  }

  /** Find usages lists the references inside injected fragments too: the SpEL of a @Value naming the bean. */
  @Test
  void findUsagesInInjectedFragments() throws Exception {
    assertEquals(List.of("Labels.java:8: cashier"), BehindLicenceCheck.run(INPUT, "find", "Cashier.java"));
  }

  /** A route declared through the RouterFunctions builder is an endpoint of its RouterFunction bean. */
  @Test
  void builderRouteEndpoint() throws Exception {
    List<String> lines = BehindLicenceCheck.run(INPUT, "structure", "RackRoutes.java");
    assertEquals(List.of("          GET /racks/{rackId}"), lines.subList(lines.indexOf("        Endpoints") + 1, lines.size()), lines.toString());
  }

  /**
   * A bean's variant in a method body, not the class's own; choosing it injects the bean into the constructor that stands (its
   * insert handler reads the file as committed), or in a @Bean method into the method's parameters.
   */
  @Test
  void beanInjectionVariantChosen() throws Exception {
    PluginStart start = new PluginStart(INPUT);
    BehindLicenceCheck.registerCore(start.project);
    assertEquals(List.of("cashier"), start.run("complete", "CashDesk.java"));
    List<String> lines = start.run("complete", "CashDesk.java", "cashier");
    assertEquals("  public CashDesk(Labels labels, com.example.audit.Cashier cashier) {", lines.get(8), lines.toString());
    // in a @Bean method, the bean becomes the method's parameter
    assertEquals("  public Object till(CashDesk desk, com.example.audit.Cashier cashier) {", start.run("complete", "TillConfig.java", "cashier").get(8));
  }

  /** The fix of a path variable that the mapping does not declare puts the declared name in the annotation's value. */
  @Test
  void pathVariableReplacedWithTheDeclaredOne() throws Exception {
    PluginStart start = new PluginStart(INPUT);
    BehindLicenceCheck.registerCore(start.project);
    BehindLicenceCheck.registerMvc(start.project);
    assertEquals("  public String show(@PathVariable(\"aisleId\") String id) {", start.run("action", "AisleController.java", "Replace with 'aisleId'").get(9));
  }
}
