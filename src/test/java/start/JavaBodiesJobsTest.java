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

  /** A pattern passed to requestMatchers on the lambda parameter (typed by the Customizer it implements) is a URL. */
  @Test
  void securityMatcherUrlReference() throws Exception {
    assertEquals(List.of("UrlSegmentReference 'admin' -> []"), run("resolve", "SecurityConfig.java"));
  }

  /** The name in request.pathVariable(...) refers to the route path (of a statically imported predicate) that declares it. */
  @Test
  void routePathVariableReference() throws Exception {
    assertEquals(List.of("PathVariableReference 'id' -> [\"/{id}/pets\" (OwnerRoutes.java:13)]"), run("resolve", "OwnerRoutes.java"));
  }
}
