package start;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.PsiFileLoader;
import com.intellij.psi.impl.PsiManagerImpl;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The jobs of Spring Integration, Batch, Web Services and Roo that rest on more than the XML model, run through the start on
 * src/test/resources/integration behind the licence check.
 */
class IntegrationJobsTest {
  static final Path INPUT = Path.of("src/test/resources/integration");

  private static List<String> run(String job, String file) throws Exception {
    PluginStart start = new PluginStart(INPUT);
    BehindLicenceCheck.registerCore(start.project);
    BehindLicenceCheck.registerIntegration(start.project);
    return start.run(job, file);
  }

  /** The job with an argument (an action's id), the caret after the marker in the file. */
  private static List<String> atCaret(String job, String fileName, String marker, String argument) throws Exception {
    PluginStart start = new PluginStart(INPUT);
    BehindLicenceCheck.registerCore(start.project);
    PsiFile file = PsiManagerImpl.getFiles(start.project).stream().filter(f -> f.getName().equals(fileName)).findFirst().orElseThrow();
    file.putUserData(PsiFileLoader.CARET_OFFSET, file.getText().indexOf(marker) + marker.length());
    return start.run(job, fileName, argument);
  }

  /** An endpoint annotation's channel that names no bean, and one that names a bean that is no message channel. */
  @Test
  void unresolvedMessageChannel() throws Exception {
    assertEquals(List.of("Payments.java:9: [UnresolvedMessageChannel] Cannot find the channel",
                         "Payments.java:13: [UnresolvedMessageChannel] The bean must be a message channel"), run("inspect", "Payments.java"));
  }

  /** A header that a header enricher names, and a headers['…'] key of an injected expression that refers to it. */
  @Test
  void headerReferences() throws Exception {
    assertEquals(List.of("SpringIntegrationHeaderPsiReference 'priority' -> [priority (dummy_headers.java:1)]",
                         "HeaderNameReference 'priority' -> [priority (dummy_headers.java:1)]"),
                 BehindLicenceCheck.atCarets(INPUT, "resolve", "flow.xml", "name=\"prio", "headers['prio"));
  }

  /** The root of a Spring XML file with message channels: the gutter mark that offers the Integration diagrams. */
  @Test
  void diagramGutter() throws Exception {
    assertEquals(List.of("flow.xml:2: Spring Integration Diagram, Spring Integration Diagram (popup) -> []"), run("linemarkers", "flow.xml"));
  }

  /** The action that opens the Integration diagram of the file in the editor: the diagram it shows. */
  @Test
  void openDiagramAction() throws Exception {
    assertEquals(List.of("Spring Integration: edge orders -> prioritizer", "Spring Integration: edge priced -> urgent",
                         "Spring Integration: edge prioritizer -> priced", "Spring Integration: node orders", "Spring Integration: node priced",
                         "Spring Integration: node prioritizer", "Spring Integration: node urgent"),
                 atCaret("action", "flow.xml", "<int:ch", "SpringIntegration.Diagram").stream().filter(line -> line.startsWith("Spring Integration:")).sorted().toList());
  }

  /** The new Spring Integration configuration file action in the project view over a directory: the file it makes from its template. */
  @Test
  void newConfigFileAction() throws Exception {
    List<String> lines = new PluginStart(INPUT).run("action", "config", "SpringIntegration.CreateConfig");
    assertEquals(List.of("new file config/untitled.xml:", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"), lines.subList(0, 2));
  }

  /** The live templates of Spring Integration (a hidden template file of its provider) apply in XML. */
  @Test
  void liveTemplates() throws Exception {
    assertEquals(List.of("live Spring Integration/int-channel: Spring Integration message channel",
                         "live Spring Integration/int-service-activator: Spring Integration service activator",
                         "live Spring Integration/int-gateway: Spring Integration messaging gateway"),
                 atCaret("templates", "flow.xml", "<int:channel id=\"orders\"/>", null).stream().filter(line -> line.startsWith("live")).toList());
  }

  /** The channel pattern of the Integration pattern group adds a channel to the file's beans. */
  @Test
  void channelPattern() throws Exception {
    List<String> lines = atCaret("action", "flow.xml", "<int:channel id=\"orders\"/>", "Spring.WebServices.Pattern.Group.0");
    assertEquals(List.of("  <int:channel/>", "</beans>"), lines.subList(lines.size() - 3, lines.size() - 1));
  }

  /** Spring Batch's framework type under Spring with its library type, and the library found in the module by its Job class. */
  @Test
  void batchFrameworkAndLibraryTypes() throws Exception {
    assertEquals(List.of("framework Spring Batch (spring-batch) under spring, library SpringBatchLibraryType",
                         "library SpringBatchLibraryType 'Spring batch' (spring-batch): in the module"),
                 run("frameworks", null).stream().filter(line -> line.contains("Batch")).toList());
  }

  /** A name that an alias element gives to a bean (and one that an alias of that alias gives), in a ref and in SpEL. */
  @Test
  void xmlAliases() throws Exception {
    assertEquals(List.of(" 'stopwatch' -> [bean (aliases.xml:3)]", "ELReference 'timer' -> [bean (aliases.xml:3)]"),
                 BehindLicenceCheck.atCarets(INPUT, "resolve", "aliases.xml", "on=\"stopw", "#{tim"));
  }
}
