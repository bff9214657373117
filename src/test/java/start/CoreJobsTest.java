package start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The Spring core's jobs, run through the start on src/test/resources/core: behind the licence check
 * (the semantic contributor's registrations made by the test), and once in front of it.
 */
class CoreJobsTest {
  static final Path INPUT = Path.of("src/test/resources/core");
  static final Set<String> CORE_INSPECTIONS = Set.of("SpringBeanInitDestroyMethods", "SpringComponentScan", "SpringDependsOn", "SpringLookup",
                                                     "SpringJavaInjectionPointsAutowiringInspection", "SpringProfileExpression",
                                                     "AliasUsedInAnnotation");

  private static List<String> run(String job, String file) throws Exception {
    PluginStart start = new PluginStart(INPUT);
    BehindLicenceCheck.registerCore(start.project);
    return start.run(job, file);
  }

  @Test
  void beansOfTheAnnotationModel() throws Exception {
    List<String> lines = run("beans", null);
    assertEquals(List.of("model CombinedSpringModelImpl [AppConfig.java, JdbcOrderRepository.java, JpaOrderRepository.java, OrderService.java, " +
                         "ScanSettings.java, ShopLabels.java, ShopSize.java, SystemHome.java]",
                         "  bean appConfig: com.example.app.AppConfig",
                         "  bean auditLog: com.example.app.AuditLog",
                         "  bean backupAuditLog: com.example.app.AuditLog",
                         "  bean dataSource: com.example.app.DataSource",
                         "  bean jdbcOrderRepository: com.example.app.JdbcOrderRepository",
                         "  bean jpaRepository: com.example.app.JpaOrderRepository",
                         "  bean orderService: com.example.app.OrderService",
                         "  bean scanSettings: com.example.app.ScanSettings",
                         "  bean shopLabels: com.example.app.ShopLabels",
                         "  bean shopSize: com.example.app.ShopSize",
                         "  bean systemHome: com.example.app.SystemHome"), lines.subList(0, 12));
  }

  @Test
  void licenceCheckKeepsTheAnnotationModelEmpty() throws Exception {
    List<String> lines = new PluginStart(INPUT).run("beans", null);
    assertTrue(lines.stream().noneMatch(line -> line.startsWith("  bean ")), lines.toString());
  }

  /**
   * The problems the core's inspections find. Among what passes: a collection injection point, a
   * qualified one, one of two beans where one is primary, a depends-on by alias, a negated profile.
   */
  @Test
  void inspections() throws Exception {
    List<String> lines = run("inspect", null).stream()
      .filter(line -> CORE_INSPECTIONS.stream().anyMatch(name -> line.contains("[" + name + "]"))).toList();
    assertEquals(List.of(
      "AppConfig.java:13: [SpringBeanInitDestroyMethods] Cannot resolve method",
      "AppConfig.java:10: [SpringComponentScan] Cannot resolve symbol 'missing'",
      "OrderService.java:16: [SpringJavaInjectionPointsAutowiringInspection] Could not autowire. There is more than one bean of 'OrderRepository' type.",
      "OrderService.java:19: [SpringJavaInjectionPointsAutowiringInspection] Could not autowire. No beans of 'Clock' type found.",
      "OrderService.java:35: [SpringJavaInjectionPointsAutowiringInspection] Cannot find a bean with qualifier 'noSuchQualifier'",
      "OrderService.java:12: [SpringDependsOn] Cannot find a bean with name 'noSuchBean'",
      "OrderService.java:41: [SpringLookup] Cannot find a bean with name 'missingPrototype'",
      "OrderService.java:13: [SpringProfileExpression] Malformed profile expression",
      "PrototypePool.java:6: [SpringLookup] Cannot find a bean with name 'missingPrototype'",
      "ScanSettings.java:8: [AliasUsedInAnnotation] This attribute is an alias of 'basePackages'; set only one of them",
      "ScanSettings.java:8: [AliasUsedInAnnotation] This attribute is an alias of 'value'; set only one of them",
      "ScanSettings.java:9: [SpringProfileExpression] Profile expression must contain text"), lines);
  }

  @Test
  void placeholderCompletion() throws Exception {
    assertEquals(List.of("shop.name", "shop.size"), run("complete", "ShopLabels.java").stream().filter(v -> v.startsWith("shop")).sorted().toList());
  }

  /** The key before the default value resolves to its property; an unknown key that is a system property to its own value. */
  @Test
  void placeholderReferences() throws Exception {
    assertEquals(List.of("PropertyPlaceholderReference 'shop.size' -> [shop.size (application.properties:2)]"), run("resolve", "ShopSize.java"));
    assertEquals(List.of("PropertyPlaceholderReference 'user.home' -> [\"${user.home}\" (SystemHome.java:8)]"), run("resolve", "SystemHome.java"));
  }

  @Test
  void autowiredCandidatesMarkers() throws Exception {
    assertEquals(List.of(16, 19, 22, 28, 32, 36, 39).stream().map(line -> "OrderService.java:" + line + ": Autowired candidates").toList(),
                 run("markers", "OrderService.java"));
  }

  @Test
  void implicitUsages() throws Exception {
    List<String> lines = run("usages", null);
    assertTrue(lines.contains("AppConfig.dataSource (AppConfig.java:14): used written"), lines.toString());
    assertTrue(lines.contains("OrderService.clock (OrderService.java:19): used written"), lines.toString());
    assertTrue(lines.contains("com.example.app.OrderService (OrderService.java:14): used"), lines.toString());
    assertTrue(lines.stream().noneMatch(line -> line.startsWith("com.example.app.DataSource ")), lines.toString());
  }

  @Test
  void autowiredCandidatesNavigator() throws Exception {
    List<String> lines = run("navigate", "OrderService.java");
    assertEquals(List.of("Autowired candidates: [com.example.app.JdbcOrderRepository (JdbcOrderRepository.java:6), " +
                         "com.example.app.JpaOrderRepository (JpaOrderRepository.java:6)]"), lines);
  }

  @Test
  void injectionPointsExplorer() throws Exception {
    assertEquals(List.of("Injections: [OrderService.allRepositories (OrderService.java:28), OrderService.repository (OrderService.java:16)]"),
                 run("explore", "JdbcOrderRepository.java"));
  }
}
