package start;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Faults found by trying the MVC jobs anew, run through the start on src/test/resources/auditbaudit: reactive functional
 * routes (RouterFunctions.route(predicate, handler).andRoute(...)).
 */
class AuditbAuditTest {
  static final Path INPUT = Path.of("src/test/resources/auditbaudit");

  private static List<String> endpoints(String file) throws Exception {
    List<String> lines = BehindLicenceCheck.run(INPUT, "structure", file);
    return lines.subList(lines.indexOf("        Endpoints") + 1, lines.size());
  }

  /** A reactive RouterFunction bean shows its routes under its endpoints, as a servlet one does. */
  @Test
  void reactiveRouteEndpoints() throws Exception {
    assertEquals(List.of("          GET /rooms/{roomId}", "          POST /rooms/{roomId}/beds"), endpoints("RoomRoutes.java"));
  }

  /** The name in request.pathVariable(...) refers to the path of its own route, not to the first of the file that has the name. */
  @Test
  void pathVariableOfItsOwnRoute() throws Exception {
    assertEquals(List.of("PathVariableReference 'roomId' -> [\"/rooms/{roomId}/beds\" (RoomRoutes.java:17)]"), new PluginStart(INPUT).run("resolve", "RoomRoutes.java"));
  }
}
