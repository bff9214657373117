package start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Spring Boot's configuration-file and model jobs, run through the start on src/test/resources/boot, behind the licence
 * check of the core and Boot.
 */
class BootJobsTest {
  static final Path INPUT = Path.of("src/test/resources/boot");

  private static List<String> run(String job, String file) throws Exception {
    PluginStart start = new PluginStart(INPUT);
    BehindLicenceCheck.registerCore(start.project);
    BehindLicenceCheck.registerBoot(start.project);
    return start.run(job, file, null);
  }

  /** The key reference of a .properties key offers the metadata's keys. */
  @Test
  void propertiesKeyCompletion() throws Exception {
    assertEquals(List.of("server.shutdown"), run("complete", "application.properties"));
  }

  /** Below a key, the keys of a @ConfigurationProperties class under it are offered, without those the document has. */
  @Test
  void nestedYamlKeyCompletion() throws Exception {
    assertEquals(List.of("owner"), run("complete", "application.yml"));
  }

  /** The key of a ${…} placeholder in a value is a placeholder reference, marked as a key. */
  @Test
  void propertiesAnnotatorOnAPlaceholder() throws Exception {
    assertEquals(List.of("application-dev.properties:1: INFORMATION 'server.shutdown' PROPERTIES.KEY"), run("annotate", "application-dev.properties"));
  }

  /** @Value keys resolve into application.properties, and through application.yml to the key's metadata. */
  @Test
  void valuePlaceholdersIntoConfigurationFiles() throws Exception {
    assertEquals(List.of("PropertyPlaceholderReference 'shop.greeting' -> [shop.greeting (application.properties:2)]"), run("resolve", "ShopGreeting.java"));
    assertEquals(List.of("PropertyPlaceholderReference 'server.port' -> [spring-configuration-metadata.json (spring-configuration-metadata.json:1)]"),
                 run("resolve", "ShopPort.java"));
  }

  /** A value that the metadata's hint does not list is reported with the hint reference's own message. */
  @Test
  void valueHints() throws Exception {
    assertEquals(List.of("application.properties:3: [SpringBootApplicationProperties] Invalid value 'never'"),
                 run("inspect", "application.properties").stream().filter(line -> line.contains("value")).toList());
  }

  /**
   * Auto-configuration classes count by their conditions (a missing class; none at all applies always), the bootstrap
   * configuration of spring.factories is a model, and so is the configuration of a binder that spring.binders names once
   * @EnableBinding is there.
   */
  @Test
  void models() throws Exception {
    List<String> lines = run("beans", null);
    assertTrue(lines.contains("  bean clock: com.example.auto.Clock"), lines.toString());
    assertTrue(lines.contains("  bean calendarClock: com.example.auto.Clock"), lines.toString());
    assertFalse(lines.contains("  bean timerClock: com.example.auto.Clock"), lines.toString());
    int bootstrap = lines.indexOf("model CombinedSpringModelImpl [ShopBootstrapConfiguration.java]");
    assertEquals("  bean bootstrapLabel: java.lang.String", lines.get(bootstrap + 1), lines.toString());
    int binder = lines.indexOf("model CombinedSpringModelImpl [RabbitBinderConfiguration.java]");
    assertEquals("  bean rabbitBinder: java.lang.String", lines.get(binder + 1), lines.toString());
  }

  /** A key set twice in one document is a duplicate; set again in a later document, it overrides. */
  @Test
  void yamlDuplicateKeysPerDocument() throws Exception {
    assertEquals(List.of("application-local.yml:2: [SpringBootApplicationYaml] Duplicate configuration key 'server.port'",
                         "application-local.yml:4: [SpringBootApplicationYaml] Duplicate configuration key 'server.port'"),
                 run("inspect", "application-local.yml"));
  }

  @Test
  void springBindersClassReference() throws Exception {
    assertEquals(List.of("JavaClassReference 'RabbitBinderConfiguration' -> [com.example.cloud.RabbitBinderConfiguration (RabbitBinderConfiguration.java:5)]"),
                 run("resolve", "spring.binders"));
  }

  @Test
  void yamlKeyDocumentation() throws Exception {
    assertEquals(List.of("shutdown (application-prod.yml:2): <div class='definition'><pre><b>server.shutdown</b><br>String</pre></div>" +
                         "<div class='content'>Type of shutdown.</div><table class='sections'></table>"), run("doc", "application-prod.yml"));
  }

  @Test
  void runConfigurationFromMainClass() throws Exception {
    assertEquals(List.of("Spring Boot 'ShopApplication' in boot"), run("runconfig", "ShopApplication.java"));
  }

  /** A field of a @ConfigurationProperties class is used by its key in the configuration files. */
  @Test
  void configurationPropertiesFieldUsages() throws Exception {
    assertEquals(List.of("ShopLimits.java:10: orders", "ShopLimits.java:14: orders", "application-prod.yml:5: orders"), run("find", "ShopLimits.java"));
  }

  /** The keys of a setter are those whose metadata names the setter's class as their source. */
  @Test
  void configurationPropertiesSetterUsages() throws Exception {
    assertEquals(List.of("application-dev.properties:1: shop.tables", "application.yml:4: tables"), run("find", "ShopProperties.java"));
  }

  /** A class is used by the .imports file named after it. */
  @Test
  void importsFileReferences() throws Exception {
    assertEquals(List.of("org.springframework.boot.autoconfigure.AutoConfiguration.imports:1: org.springframework.boot.autoconfigure.AutoConfiguration"),
                 run("find", "AutoConfiguration.java"));
  }

  /** A binder's property is used implicitly, and spring.binders, like application.properties, may stay unsorted. */
  @Test
  void springBindersUsages() throws Exception {
    List<String> lines = run("usages", null);
    assertTrue(lines.containsAll(List.of("rabbit (spring.binders:1): used", "spring.binders: may stay unsorted",
                                         "application.properties: may stay unsorted")), lines.toString());
  }

  /** An absolute web path resolves in the static locations that application.yml sets. */
  @Test
  void staticWebLocations() throws Exception {
    assertEquals(List.of("FileReference 'manifest.json' -> [manifest.json (manifest.json:1)]"), run("resolve", "shop.jspx"));
  }

  /** The Maven post task hands the module's pom.xml to Maven, whose import then makes the run configuration of its one application class. */
  @Test
  void initializrMavenPostTask() throws Exception {
    assertEquals(List.of("SpringInitializrMavenModuleBuilderPostTask: took charge of the module", "Maven projects: [pom.xml], imports scheduled: 1",
                         "run configuration Spring Boot 'ShopApplication' in boot"),
                 run("initializr", null));
  }
}
