package start;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The structure, resolve and inspect jobs on reactive functional routes (RouterFunctions.route(predicate, handler).andRoute(...))
 * and request mappings, and the inspect job on Spring Data's repositories, run through the start on src/test/resources/routes.
 */
class RoutesAndMappingsJobsTest {
  static final Path INPUT = Path.of("src/test/resources/routes");

  /** Starts the plug-in on the input behind the core's and MVC's licence checks. */
  private static PluginStart mvcStart() throws Exception {
    PluginStart start = new PluginStart(INPUT);
    BehindLicenceCheck.registerCore(start.project);
    BehindLicenceCheck.registerMvc(start.project);
    return start;
  }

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

  /** A {*name} variable (the rest of the path) is the variable name: the parameter of the name takes it, as the inspection sees it too. */
  @Test
  void pathVariableOfTheRestOfThePath() throws Exception {
    PluginStart start = mvcStart();
    assertEquals(List.of("MVCPathVariableReference 'path' -> [path (FileController.java:10)]", "VariableReference 'path' -> [path (FileController.java:10)]"),
                 start.run("resolve", "FileController.java"));
    assertEquals(List.of(), start.run("inspect", "FileController.java"));
  }

  /** A variable of a class's mapping refers to the parameter of a handler method of the class that takes it. */
  @Test
  void pathVariableOfAClassMapping() throws Exception {
    assertEquals(List.of("MVCPathVariableReference 'wardId' -> [wardId (WardController.java:12)]", "VariableReference 'wardId' -> [wardId (WardController.java:12)]"),
                 mvcStart().run("resolve", "WardController.java"));
  }

  /** A count query may return a Long: a long boxes to it (a String is still reported). */
  @Test
  void countQueryReturningALong() throws Exception {
    assertEquals(List.of("BedRepository.java:8: [SpringDataRepositoryMethodReturnTypeInspection] Incorrect method return type, expected org.clinic.data.Bed"),
                 BehindLicenceCheck.run(INPUT, "inspect", "BedRepository.java").stream().filter(line -> line.contains("ReturnType")).toList());
  }
}
