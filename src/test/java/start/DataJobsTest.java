package start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Spring Data's jobs, run through the start on src/test/resources/data, behind the licence check.
 */
class DataJobsTest {
  static final Path INPUT = Path.of("src/test/resources/data");

  private static List<String> run(String job, String file) throws Exception {
    return BehindLicenceCheck.run(INPUT, job, file);
  }

  /** The interfaces that extend Repository in the packages of @EnableJpaRepositories and @EnableMongoRepositories are beans. */
  @Test
  void repositoryBeans() throws Exception {
    assertEquals(List.of("model CombinedSpringModelImpl [ProductCatalog.java, ShopConfig.java, ShopService.java]",
                         "  bean customerRepository: com.example.shop.jpa.CustomerRepository",
                         "  bean productCatalog: com.example.shop.jpa.ProductCatalog",
                         "  bean reviewRepository: com.example.shop.mongo.ReviewRepository",
                         "  bean shopConfig: com.example.shop.ShopConfig",
                         "  bean shopService: com.example.shop.ShopService"), run("beans", null).subList(0, 6));
  }

  @Test
  void repositoriesAutowire() throws Exception {
    assertEquals(List.of("ShopService.java:18: [SpringJavaInjectionPointsAutowiringInspection] Could not autowire. No beans of 'Customer' type found."),
                 run("inspect", "ShopService.java"));
  }

  /** A @RepositoryDefinition repository is checked too; a @Projection of the domain class is a right return type. */
  @Test
  void returnTypeInspection() throws Exception {
    assertEquals(List.of("ProductCatalog.java:10: [SpringDataRepositoryMethodReturnTypeInspection] Incorrect method return type, expected com.example.shop.jpa.Product"),
                 run("inspect", null).stream().filter(line -> line.contains("[SpringDataRepositoryMethodReturnTypeInspection]")).toList());
  }

  /** A new repository is offered for an entity that has none; Product has its @RepositoryDefinition one. */
  @Test
  void newRepositoryCompletion() throws Exception {
    assertEquals(List.of("promotionRepository"), run("complete", "ShopService.java").stream().filter(v -> v.endsWith("Repository")).toList());
  }

  /** A query method's name is completed while it is typed, before its ';'. */
  @Test
  void queryMethodCompletion() throws Exception {
    assertEquals(List.of("findById", "findByLabel"),
                 BehindLicenceCheck.atCarets(INPUT, "complete", "ProductCatalog.java", "Iterable<Product> findBy").stream().sorted().toList());
  }

  /** Table and column names of Spring Data JDBC entities are checked against the tables of the input's DDL file. */
  @Test
  void jdbcInspection() throws Exception {
    assertEquals(List.of("Parcel.java:6: [SpringDataJdbcAssociatedDbElementsInspection] Cannot resolve symbol 'no_such_table'",
                         "Shipment.java:11: [SpringDataJdbcAssociatedDbElementsInspection] Cannot resolve symbol 'missing_label'"),
                 run("inspect", null).stream().filter(line -> line.contains("[SpringDataJdbcAssociatedDbElementsInspection]")).toList());
  }

  /** The entity's table (as the mapping provider names it) in the data source that the ORM searcher finds for it. */
  @Test
  void ormTableReference() throws Exception {
    assertEquals(List.of("DataSourceElementReference 'shipment' -> [shipment (schema.sql:1)]"), run("resolve", "Shipment.java"));
  }

  /** JPQL (with its SpEL parameter apart) and native SQL in @Query. */
  @Test
  void queryInjection() throws Exception {
    assertEquals(List.of("CustomerRepository.java:10: SpringDataQL 'select c from Customer c where c.name = :SpEl'",
                         "CustomerRepository.java:10: SpEL '#{#name}'",
                         "CustomerRepository.java:13: SQL 'select * from customer'"), run("inject", "CustomerRepository.java"));
  }

  /**
   * The Spring Data context applies in a module with Spring Data; where a declaration goes, its repository live template
   * offers the entities and the id type of the first; its repository file template extends the base class it is given.
   */
  @Test
  void templates() throws Exception {
    List<String> lines = BehindLicenceCheck.atCarets(INPUT, "templates", "Customer.java", "import jakarta.persistence.Id;\n");
    assertTrue(lines.contains("context SPRING_DATA: Spring Data"), lines.toString());
    int live = lines.indexOf("live Spring/repository: Spring Data repository");
    assertEquals(List.of("  ENTITY = com.example.shop.jpa.Customer [com.example.shop.jpa.Customer, com.example.shop.jpa.Product, com.example.shop.jpa.Promotion]",
                         "  ID = java.lang.Long"), lines.subList(live + 1, live + 3));
    assertEquals("  public interface ${NAME} extends ${BASE_CLASS} {", lines.get(lines.indexOf("template Spring/Spring Components/Spring Repository.java:") + 3));
  }

  /** The repository live template's id type of an entity whose id is primitive is its wrapper class, as a type argument must be. */
  @Test
  void templatePrimitiveIdType() throws Exception {
    List<String> lines = BehindLicenceCheck.run(Path.of("src/test/resources/dataid"), "templates", "Pet.java");
    assertEquals("  ID = java.lang.Long", lines.get(lines.indexOf("live Spring/repository: Spring Data repository") + 2));
  }

  /** The fix of a query method's parameters writes those that its properties need in place of the ones written. */
  @Test
  void createRequiredParametersFix() throws Exception {
    PluginStart start = new PluginStart(INPUT);
    BehindLicenceCheck.registerCore(start.project);
    List<String> lines = start.run("action", "CustomerRepository.java", "Create required method parameters");
    assertTrue(lines.contains("  List<Customer> findByNameAndId(String name, Long id);"), lines.toString());
  }

  /** The jpa:repositories element of an XML file (a namespace of the XML model) scans its package for repositories. */
  @Test
  void xmlRepositories() throws Exception {
    List<String> lines = run("beans", null);
    assertEquals(List.of("model CombinedSpringModelImpl [repositories.xml]", "  bean (com.example.shop.orders) [JPA]: ?",
                         "  bean orderRepository: com.example.shop.orders.OrderRepository"),
                 lines.subList(lines.indexOf("model CombinedSpringModelImpl [repositories.xml]"), lines.size()));
  }

  /** A repository of jpa:repositories is marked with its custom implementation. */
  @Test
  void customImplementationGutterMarks() throws Exception {
    String mark = "OrderRepository.java:5: Go to custom implementation com.example.shop.orders.OrderRepositoryImpl -> " +
                  "[com.example.shop.orders.OrderRepositoryImpl (OrderRepositoryImpl.java:3)]";
    assertEquals(List.of(mark), run("linemarkers", "OrderRepository.java"));
  }
}
