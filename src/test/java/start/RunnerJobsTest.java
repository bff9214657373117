package start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.semantic.SemService;
import com.intellij.semantic.SemServiceImpl;
import com.intellij.spring.core.analysis.jvm.jam.testContexts.override.SpringTestingContextBean;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The job kinds that the start runs as the host calls them (gutter marks, documentation, injection and the caret jobs
 * inside injected fragments), on src/test/resources/runner.
 */
class RunnerJobsTest {
  static final Path INPUT = Path.of("src/test/resources/runner");

  /** Behind the licence check: the core's registrations and the IDE part's testing beans. */
  private static List<String> run(String job, String file) throws Exception {
    PluginStart start = new PluginStart(INPUT);
    BehindLicenceCheck.registerCore(start.project);
    ((SemServiceImpl)SemService.getSemService(start.project)).registerProviders(SpringTestingContextBean::register);
    return start.run(job, file);
  }

  @Test
  void lineMarkersOfARelatedItemProvider() throws Exception {
    assertEquals(List.of("GreeterTest.java:9: Navigate to the overridden bean -> [ShopConfig.clock (ShopConfig.java:11)]"),
                 run("linemarkers", "GreeterTest.java"));
  }

  @Test
  void annotatorOfApplicationProperties() throws Exception {
    assertEquals(List.of("application.properties:2: ERROR 'first' Index value must be Integer", "application.properties:2: INFORMATION 'server.port' PROPERTIES.KEY"),
                 new PluginStart(INPUT).run("annotate", "application.properties"));
  }

  @Test
  void documentationOfAConfigKey() throws Exception {
    List<String> lines = new PluginStart(INPUT).run("doc", "application.properties");
    assertEquals(1, lines.size(), lines.toString());
    assertTrue(lines.get(0).startsWith("server.port (application.properties:1): <div class='definition'><pre><b>server.port</b>") &&
               lines.get(0).contains("Server HTTP port.") && lines.get(0).contains("<td>8080</td>"), lines.get(0));
  }

  @Test
  void springElInjectedIntoValueAnnotations() throws Exception {
    assertEquals(List.of("Greeter.java:12: SpEL '#{clock}'", "Greeter.java:15: SpEL '#{cl}'"), new PluginStart(INPUT).run("inject", "Greeter.java"));
  }

  /** The SpEL inspection runs on the injected fragments and on a .spel file; bean names resolve, other names do not. */
  @Test
  void inspectionsOfTheInjectedLanguage() throws Exception {
    assertEquals(List.of("Greeter.java:15: [SpringElInspection] Cannot resolve symbol 'cl'"), run("inspect", "Greeter.java"));
    assertEquals(List.of("shop.spel:1: [SpringElInspection] Cannot resolve symbol 'nosuchBean'"), run("inspect", "shop.spel"));
  }

  @Test
  void completionOffersTheVariantsOfTheReferenceAtTheCaret() throws Exception {
    assertEquals(List.of("server.port"), new PluginStart(INPUT).run("complete", "application.properties"));
  }

  @Test
  void referenceToAPackage() throws Exception {
    assertEquals(List.of("PsiPackageReference 'shop' -> [com.example.shop]"), run("resolve", "ScanConfig.java"));
  }

  @Test
  void injectionPointsOfABeanMethod() throws Exception {
    assertEquals(List.of("Injection points: [Greeter.clock (Greeter.java:10)]"), run("navigate", "ShopConfig.java"));
    assertEquals(List.of("Injections: [Greeter.clock (Greeter.java:10)]"), run("explore", "ShopConfig.java"));
  }
}
