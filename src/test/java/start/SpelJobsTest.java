package start;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * SpEL in the strings of a Java file and of a Spring XML file, run through the start on src/test/resources/spel behind
 * the licence check: the injected fragments, completion, resolution, the inspection and the variables of Spring Data and
 * Batch.
 */
class SpelJobsTest {
  static final Path INPUT = Path.of("src/test/resources/spel");

  /** The job behind the licence check; with markers, with the caret after each of them in turn. */
  private static List<String> run(String job, String fileName, String... markers) throws Exception {
    return markers.length == 0 ? BehindLicenceCheck.run(INPUT, job, fileName) : BehindLicenceCheck.atCarets(INPUT, job, fileName, markers);
  }

  @Test
  void injectedIntoXmlAttributeValues() throws Exception {
    assertEquals(List.of("shop-beans.xml:5: SpEL '#{register.millis}'", "shop-beans.xml:6: SpEL '#{till.nosuchZone}'",
                         "shop-beans.xml:7: SpEL '#{stepExecutionContext['count']}'", "shop-beans.xml:8: SpEL '#{nosuchBean}'"),
                 run("inject", "shop-beans.xml"));
  }

  /** A bean name offers the beans of the model, a name after a dot the properties and methods of the class. */
  @Test
  void completionOfBeanNamesAndMembers() throws Exception {
    assertEquals(List.of("clock", "millis", "zone"), run("complete", "Greeter.java", "#{cl", "clock."));
  }

  /** A bean name, an alias (Java and XML), a bean reference and a type name resolve to what they name. */
  @Test
  void resolutionOfBeansAndTypes() throws Exception {
    assertEquals(List.of("ELReference 'clock' -> [ShopConfig.clock (ShopConfig.java:9)]",
                         "ELReference 'ticker' -> [ShopConfig.clock (ShopConfig.java:9)]",
                         "ELReference 'greeter' -> [com.example.shop.Greeter (Greeter.java:7)]",
                         "JavaClassReference 'Math' -> [java.lang.Math (Math.java:3)]"),
                 run("resolve", "Greeter.java", "#{clo", "#{tick", "@gr", "java.lang.Ma"));
    assertEquals(List.of("ELReference 'register' -> [bean (shop-beans.xml:3)]"), run("resolve", "shop-beans.xml", "#{regis"));
  }

  /** On XML, only the unknown bean and the unknown member are flagged: an alias and Batch's step variables pass. */
  @Test
  void inspectionOfXmlValues() throws Exception {
    assertEquals(List.of("shop-beans.xml:6: [SpringElInspection] Cannot resolve symbol 'nosuchZone'",
                         "shop-beans.xml:8: [SpringElInspection] Cannot resolve symbol 'nosuchBean'"),
                 run("inspect", "shop-beans.xml"));
  }

  @Test
  void queryEntityName() throws Exception {
    assertEquals(List.of("entityName"), run("complete", "CustomerRepository.java", "{#en"));
  }

  /** In a projection, target is the domain class of the repository that returns the projection. */
  @Test
  void projectionTarget() throws Exception {
    assertEquals(List.of("ELReference 'target' -> [com.example.shop.Customer (Customer.java:3)]"), run("resolve", "CustomerName.java", "targ"));
  }

  /** A fragment that does not parse has an error element where its rule stopped; annotate marks it at the host's line. */
  @Test
  void parseErrorsOfFragments() throws Exception {
    assertEquals(List.of("Gauge.java:6: ERROR '' <expression> expected, got '}'", "Gauge.java:9: ERROR '' ':' expected, got '}'",
                         "Gauge.java:12: ERROR '' '}' expected, unexpected end of input"),
                 run("annotate", "Gauge.java"));
  }

  /** With Spring Batch among the libraries, its job and step variables are known. */
  @Test
  void batchVariables() throws Exception {
    assertEquals(List.of("jobParameters"), run("complete", "Greeter.java", "#{jobP"));
    assertEquals(List.of("stepExecutionContext"), run("complete", "shop-beans.xml", "#{stepE"));
  }
}
