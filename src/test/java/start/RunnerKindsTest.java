package start;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The further job kinds of the runner, each on a first-commit extension of its kind, through the start on
 * src/test/resources/kinds, behind the licence check (the core semantic contributor's registrations made
 * by the test).
 */
class RunnerKindsTest {
  static final Path INPUT = Path.of("src/test/resources/kinds");

  private static List<String> run(String job, String file, String argument) throws Exception {
    PluginStart start = new PluginStart(INPUT);
    BehindLicenceCheck.registerCore(start.project);
    return start.run(job, file, argument);
  }

  @Test
  void consoleLinksToBeanAndField() throws Exception {
    assertEquals(List.of("orderService -> com.example.kinds.OrderService (OrderService.java:7)",
                         "com.example.kinds.OrderService.repository -> OrderService.repository (OrderService.java:9)"),
                 run("console", null, "Creating shared instance of singleton bean 'orderService'\n" +
                                      "Could not autowire field: private com.example.kinds.OrderRepository com.example.kinds.OrderService.repository"));
  }

  @Test
  void gotoBeanNames() throws Exception {
    assertEquals(List.of("backupRepository -> [KindsConfig.backupRepository (KindsConfig.java:11)]",
                         "kindsConfig -> [com.example.kinds.KindsConfig (KindsConfig.java:9)]",
                         "orderApi -> [com.example.kinds.OrderApi (OrderApi.java:8)]",
                         "orderRepository -> [com.example.kinds.OrderRepository (OrderRepository.java:6)]",
                         "orderService -> [com.example.kinds.OrderService (OrderService.java:7)]",
                         "payer -> [int:service-activator (integration.xml:3)]",
                         "shopApplication -> [com.example.kinds.ShopApplication (ShopApplication.java:8)]",
                         "shopLabels -> [com.example.kinds.ShopLabels (ShopLabels.java:7)]",
                         "xmlRepository -> [bean (beans.xml:3)]"), run("goto", null, null));
  }

  /** From a bean of a Spring XML file to its class. */
  @Test
  void relatedClassOfXmlBean() throws Exception {
    assertEquals(List.of("com.example.kinds.OrderRepository (OrderRepository.java:6)"), run("related", "beans.xml", null));
  }

  @Test
  void springBootRunConfiguration() throws Exception {
    assertEquals(List.of("Spring Boot 'ShopApplication' in kinds"), run("runconfig", "ShopApplication.java", null));
  }

  /** The class's bean model, with the beans of its @Bean methods in a container node; a file without classes has none. */
  @Test
  void logicalStructureOfConfiguration() throws Exception {
    assertEquals(List.of("com.example.kinds.KindsConfig (KindsConfig.java:9)", "  KindsConfig", "    Spring Beans", "      OrderRepository"),
                 run("structure", "KindsConfig.java", null).subList(0, 4));
    assertEquals(List.of(), run("structure", "beans.xml", null));
  }

  /** The property at the caret is used by the placeholder of a @Value. */
  @Test
  void findUsagesOfProperty() throws Exception {
    assertEquals(List.of("ShopLabels.java:8: shop.name"), run("find", "application.properties", null));
  }

  /** In a configuration class both the class and the configuration contexts apply; a component template with its text. */
  @Test
  void liveTemplateContextsAndFileTemplates() throws Exception {
    List<String> lines = run("templates", "KindsConfig.java", null);
    assertEquals(List.of("context SPRING_CLASS_JAVA: Spring", "context SPRING_CONFIGURATION_JAVA: Spring"), lines.subList(0, 2));
    int component = lines.indexOf("template Spring/Spring Components/Spring Component.java:");
    assertEquals(List.of("  package ${PACKAGE_NAME};", "  ", "  import org.springframework.stereotype.Component;", "  ", "  @Component",
                         "  public class ${NAME} {", "  }"), lines.subList(component + 1, component + 8));
  }

  /** The Spring Integration endpoint of the XML file that the application imports. */
  @Test
  void integrationDiagramOfTheApplicationsModel() throws Exception {
    assertEquals(List.of("Spring Integration: node payer"), run("diagram", "ShopApplication.java", null));
  }

  /** The generate action adds an autowired field of the first bean that its chooser offers. */
  @Test
  void generateAutowiredField() throws Exception {
    List<String> text = run("action", "OrderService.java", "Spring.Generate.Autowired.Field");
    assertEquals(List.of("public class OrderService {", "    @org.springframework.beans.factory.annotation.Autowired",
                         "    private com.example.kinds.OrderRepository backupRepository;"), text.subList(6, 9));
  }

  /** The quick fix of a versioned mapping adds the versioning method to the web configurer. */
  @Test
  void quickFixAtTheCaret() throws Exception {
    PluginStart start = new PluginStart(INPUT);
    BehindLicenceCheck.registerMvc(start.project);
    List<String> text = start.run("action", "OrderApi.java", "Configure API versioning");
    assertEquals(List.of("class WebConfig implements WebMvcConfigurer {", "", "", "  @Override",
                         "  public void configureApiVersioning(org.springframework.web.servlet.config.annotation.ApiVersionConfigurer configurer) {"),
                 text.subList(14, 19));
  }

  /** In a WebFlux configurer the added method takes WebFlux's configurer type, so its @Override holds. */
  @Test
  void quickFixInAWebFluxConfigurer(@TempDir Path folder) throws Exception {
    BehindLicenceCheck.copyInput(INPUT, folder);
    Path api = folder.resolve("com/example/kinds/OrderApi.java");
    Files.writeString(api, Files.readString(api).replace("org.springframework.web.servlet.config.annotation.WebMvcConfigurer",
                                                         "org.springframework.web.reactive.config.WebFluxConfigurer")
      .replace("implements WebMvcConfigurer", "implements WebFluxConfigurer"));
    Files.createDirectories(folder.resolve("org/springframework/web/reactive/config"));
    Files.writeString(folder.resolve("org/springframework/web/reactive/config/WebFluxConfigurer.java"),
                      "package org.springframework.web.reactive.config;\n\npublic interface WebFluxConfigurer {\n}\n");
    PluginStart start = new PluginStart(folder);
    BehindLicenceCheck.registerMvc(start.project);
    List<String> text = start.run("action", "OrderApi.java", "Configure API versioning");
    assertEquals(List.of("class WebConfig implements WebFluxConfigurer {", "", "", "  @Override",
                         "  public void configureApiVersioning(org.springframework.web.reactive.config.ApiVersionConfigurer configurer) {"),
                 text.subList(14, 19));
  }

  /** A Modulith module's base package is public, a package inside it internal. */
  @Test
  void modulithPackagesInTheProjectView() throws Exception {
    PluginStart start = new PluginStart(INPUT);
    BehindLicenceCheck.registerCore(start.project);
    BehindLicenceCheck.registerBoot(start.project);
    BehindLicenceCheck.registerModulith(start.project);
    assertEquals(List.of("com/example/kinds: icon Icon(nodes/package.svg)", "com/example/kinds/orders: icon Icon(icons/packagePublic.svg)",
                         "com/example/kinds/orders/internal: icon Icon(icons/packageInternal.svg)"),
                 start.run("decorate", null).stream().filter(line -> line.startsWith("com/example/kinds")).toList());
  }
}
