package start;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The jobs that read code in method bodies (calls with their qualifiers and arguments, new expressions, lambdas,
 * locals and parameters), run through the start on src/test/resources/bodies.
 */
class JavaBodiesJobsTest {
  static final Path INPUT = Path.of("src/test/resources/bodies");

  private static List<String> run(String job, String file) throws Exception {
    return new PluginStart(INPUT).run(job, file);
  }

  /** The argument of SoapMessage.setSoapAction, called on a parameter, refers to the endpoint method with that action. */
  @Test
  void soapActionReference() throws Exception {
    assertEquals(List.of(" 'http://example.com/PlaceOrder' -> [OrderEndpoint.placeOrder (OrderEndpoint.java:7)]"),
                 run("resolve", "OrderClient.java"));
  }

  /** A profile passed to SpringApplicationBuilder.profiles, on a local variable, refers to the profile. */
  @Test
  void applicationBuilderProfileReference() throws Exception {
    assertEquals(List.of("SpringProfilePsiReference 'dev' -> [dev (Launcher.java:8)]"), run("resolve", "Launcher.java"));
  }

  /** The name given to getAttribute of an HttpSession parameter refers to the session attribute. */
  @Test
  void sessionAttributeReference() throws Exception {
    assertEquals(List.of("AttributeReference 'cart' -> [cart]"), run("resolve", "CartController.java"));
  }

  /** In a handler's body, the path variables of its mapping that no parameter takes are offered. */
  @Test
  void unconsumedPathVariableCompletion() throws Exception {
    PluginStart start = new PluginStart(INPUT);
    BehindLicenceCheck.registerMvc(start.project);
    assertEquals(List.of("petId"), start.run("complete", "PetController.java"));
  }

  /** A main class is a Spring Boot application when another class of its file (its UAST file's) is annotated as one. */
  @Test
  void bootRunConfigurationFromMainInTheApplicationsFile() throws Exception {
    assertEquals(List.of("Spring Boot 'ShopMain' in bodies"), run("runconfig", "ShopMain.java"));
  }

  /** A pattern passed to requestMatchers on the lambda parameter (typed by the Customizer it implements) is a URL. */
  @Test
  void securityMatcherUrlReference() throws Exception {
    assertEquals(List.of("UrlSegmentReference 'admin' -> []"), run("resolve", "SecurityConfig.java"));
  }

  /**
   * A role in @Secured is known when code names it: here in new SimpleGrantedAuthority(...), whose constructor the
   * search of its calls finds through the class reference of the new expression.
   */
  @Test
  void securedRoleFromAuthorityConstructor() throws Exception {
    assertEquals(List.of("RoleReference 'ROLE_CLERK' -> [\"ROLE_CLERK\" (AdminDesk.java:8)]"), run("resolve", "AdminDesk.java"));
  }

  /** The path of a route predicate (statically imported, inside nest(path(...), ...)) has URL references. */
  @Test
  void routeUrlReferences() throws Exception {
    assertEquals(List.of(" 'pets' -> []", " '/{id}/pets' -> []"), run("resolve", "OwnerRoutes.java"));
  }

  /** The name in request.pathVariable(...), on the lambda's parameter, refers to the route path that declares it. */
  @Test
  void routePathVariableReference() throws Exception {
    assertEquals(List.of("PathVariableReference 'petId' -> [\"/pets/{petId}\" (PetRoutes.java:11)]"), run("resolve", "PetRoutes.java"));
  }

  /** A RouterFunction bean shows, under its endpoints, the GET route that its @Bean method's body declares, as its presentation shows it. */
  @Test
  void functionalRouteEndpointsStructure() throws Exception {
    List<String> lines = BehindLicenceCheck.run(INPUT, "structure", "VisitRoutes.java");
    int endpoints = lines.indexOf("        Endpoints");
    assertEquals(List.of("          GET /visits/{visitId}"), lines.subList(endpoints + 1, lines.size()), lines.toString());
  }

  /** A bean that calls publisher.publishEvent(new OrderPlaced(...)) in a method shows the event it publishes. */
  @Test
  void eventPublishersStructure() throws Exception {
    List<String> lines = BehindLicenceCheck.run(INPUT, "structure", "OrderDesk.java");
    int publishers = lines.indexOf("    Event Publishers");
    assertEquals("      OrderDesk: publisher.publishEvent(new OrderPlaced(this))", lines.get(publishers + 1), lines.toString());
  }
}
