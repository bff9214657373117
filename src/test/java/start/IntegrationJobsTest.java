package start;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
}
