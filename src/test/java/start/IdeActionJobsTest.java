package start;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The IDE part's action job on a bean that no model holds, run through the start on src/test/resources/ideaction. */
class IdeActionJobsTest {
  static final Path INPUT = Path.of("src/test/resources/ideaction");

  /** A name that no bean has: the fix asks to create the bean (answered yes), makes its class from a template and injects it. */
  @Test
  void createAndAutowireBeanOfUnknownName() throws Exception {
    PluginStart start = new PluginStart(INPUT);
    BehindLicenceCheck.registerCore(start.project);
    List<String> lines = start.run("action", "Counter.java", "Autowire or create bean");
    assertEquals(List.of("public class Counter {", "    public Counter(org.acme.desk.Stamp stamp) {"), lines.subList(5, 7));
    assertEquals(List.of("@Component", " class Stamp {"), lines.subList(16, 18));
  }
}
