package start;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.PsiFileLoader;
import com.intellij.psi.impl.PsiManagerImpl;
import com.intellij.spring.modulith.model.ApplicationModule;
import com.intellij.spring.modulith.model.ModulithDependency;
import com.intellij.spring.modulith.model.SpringModulithModelService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Spring Modulith's jobs through the start on src/test/resources/modulith, behind the licence checks: the core's and
 * Boot's semantic registrations and the Modulith model service made by the test (BehindLicenceCheck). The model is
 * built in the background; the runner waits for it before each job.
 */
class ModulithJobsTest {
  static final Path INPUT = Path.of("src/test/resources/modulith");

  private static PluginStart start(Path input) throws Exception {
    PluginStart start = new PluginStart(input);
    BehindLicenceCheck.registerCore(start.project);
    BehindLicenceCheck.registerBoot(start.project);
    BehindLicenceCheck.registerModulith(start.project);
    return start;
  }

  private static List<String> run(String job, String file) throws Exception {
    return start(INPUT).run(job, file);
  }

  /** The modules below the application's package: ids, names, types, allowed dependencies, classes, named interfaces. */
  @Test
  void moduleModel() throws Exception {
    PluginStart start = start(INPUT);
    start.run("beans", null);
    List<ApplicationModule> modules = start.project.getServiceIfCreated(SpringModulithModelService.class).getModel$spring_support_plugin(start.module);
    assertEquals(List.of(
      "payments 'Payments' com.example.shop.billing OPEN null [com.example.shop.billing.Invoice] [<<UNNAMED>>=[com.example.shop.billing.Invoice]]",
      "inventory 'Inventory' com.example.shop.inventory CLOSED null [com.example.shop.inventory.Inventory, " +
      "com.example.shop.inventory.internal.Stock, com.example.shop.inventory.spi.StockEvents] " +
      "[<<UNNAMED>>=[com.example.shop.inventory.Inventory], spi=[com.example.shop.inventory.spi.StockEvents]]",
      "order 'Order' com.example.shop.order CLOSED [inventory, inventory :: spi, shipping] [com.example.shop.order.OrderListener, com.example.shop.order.OrderService] " +
      "[<<UNNAMED>>=[com.example.shop.order.OrderListener, com.example.shop.order.OrderService]]",
      "billing.refund 'Refund' com.example.shop.billing.refund CLOSED null [com.example.shop.billing.refund.Refund] " +
      "[<<UNNAMED>>=[com.example.shop.billing.refund.Refund]]"),
      modules.stream().map(m -> m.getId() + " '" + m.getDisplayName() + "' " + m.getBasePackage() + " " + m.getType() + " " +
                                (m.getAllowedDependencies() == null ? null : m.getAllowedDependencies().stream().map(ModulithDependency::id).toList()) + " " +
                                m.getClasses() + " " + m.getNamedInterfaces().stream().map(i -> i.getName() + "=" + i.getTypes()).toList()).toList());
  }

  /** The start with the caret of the file after the first place of the marker. */
  private static PluginStart caret(String file, String marker) throws Exception {
    PluginStart start = start(INPUT);
    PsiFile loaded = loaded(start, file);
    loaded.putUserData(PsiFileLoader.CARET_OFFSET, loaded.getText().indexOf(marker) + marker.length());
    return start;
  }

  private static PsiFile loaded(PluginStart start, String file) {
    return PsiManagerImpl.getFiles(start.project).stream().filter(f -> f.getVirtualFile().getPath().endsWith("/" + file)).findFirst().orElse(null);
  }

  private static List<String> problems(PluginStart start, String inspection, String... files) {
    return Stream.of(files).flatMap(file -> start.run("inspect", file).stream()).filter(line -> line.contains("[" + inspection + "]")).toList();
  }

  /** An internal type of another module, a module that the allowed dependencies leave out, the exposed type of a nested module. */
  @Test
  void apiUsage() throws Exception {
    assertEquals(List.of("OrderService.java:9: [SpringModulithApiUsage] Module 'order' uses 'com.example.shop.inventory.internal.Stock', which module 'inventory' does not expose",
                         "OrderService.java:10: [SpringModulithApiUsage] Module 'order' does not allow a dependency on 'payments'; allowed dependencies: inventory, inventory :: spi, shipping",
                         "Inventory.java:8: [SpringModulithApiUsage] Module 'inventory' uses 'com.example.shop.billing.refund.Refund', which module 'billing.refund' does not expose"),
                 problems(start(INPUT), "SpringModulithApiUsage", "OrderService.java", "Inventory.java"));
  }

  /** The parent module may use the exposed type of its nested module. */
  @Test
  void apiUsageOfANestedModuleByItsParent() throws Exception {
    assertEquals(List.of(), problems(start(INPUT), "SpringModulithApiUsage", "Invoice.java"));
  }

  /**
   * The fixes of API usage: the dependency added to the module's package-info; the internal class marked as named
   * interface, moved to its module's base package (its import follows), its module made open in a new package-info.
   */
  @Test
  void apiUsageFixes() throws Exception {
    PluginStart start = caret("OrderService.java", "  Invo");
    start.run("action", "OrderService.java", "Add 'payments' to the allowed dependencies of module 'order'");
    assertEquals("@ApplicationModule(allowedDependencies = {\"inventory\", \"inventory :: spi\", \"shipping\", \"\", \"payments\"})",
                 loaded(start, "order/package-info.java").getText().lines().findFirst().orElseThrow());
    start = caret("OrderService.java", "  Sto");
    start.run("action", "OrderService.java", "Mark 'Stock' as named interface");
    assertEquals(List.of("import org.springframework.modulith.NamedInterface;", "import org.springframework.stereotype.Component;", "", "@NamedInterface", "@Component"),
                 loaded(start, "internal/Stock.java").getText().lines().toList().subList(2, 7));
    start = caret("OrderService.java", "  Sto");
    List<String> moved = start.run("action", "OrderService.java", "Move 'Stock' to the base package of module 'inventory'");
    assertEquals(List.of("import com.example.shop.inventory.Stock;", "new file com/example/shop/inventory/Stock.java:", "package com.example.shop.inventory;"),
                 moved.stream().filter(line -> line.matches("(import|package) com.example.shop.inventory.*|new file.*")).toList());
    assertEquals(null, loaded(start, "internal/Stock.java"));
    List<String> opened = caret("OrderService.java", "  Sto").run("action", "OrderService.java", "Make module 'inventory' open");
    assertEquals(List.of("new file com/example/shop/inventory/package-info.java:", "@ApplicationModule(", "        type = ApplicationModule.Type.OPEN", ")",
                         "package com.example.shop.inventory;", "", "import org.springframework.modulith.ApplicationModule;"),
                 opened.subList(opened.indexOf("new file com/example/shop/inventory/package-info.java:"), opened.size()));
  }

  /** In package-info.java and on a class: an unknown module, an empty entry, an unknown named interface. */
  @Test
  void allowedDependenciesChecked() throws Exception {
    assertEquals(List.of("package-info.java:1: [SpringModulithAllowedDependency] Cannot find application module 'shipping'",
                         "package-info.java:1: [SpringModulithAllowedDependency] Empty dependency identifier",
                         "Inventory.java:6: [SpringModulithAllowedDependency] Cannot find named interface 'nothing'"),
                 problems(start(INPUT), "SpringModulithAllowedDependency", "order/package-info.java", "Inventory.java"));
  }

  /** The other modules that are not nested elsewhere, their named interfaces and wildcards, less what is listed already. */
  @Test
  void allowedDependencyCompletion() throws Exception {
    assertEquals(List.of("payments", "payments :: *", "inventory :: *"), run("complete", "order/package-info.java"));
  }

  @Test
  void allowedDependencyReference() throws Exception {
    assertEquals(List.of("SpringModulithDependencyReference 'payments' -> [com.example.shop.billing]"), run("resolve", "Inventory.java"));
    assertEquals(List.of("SpringModulithDependencyReference 'inventory :: spi' -> [com.example.shop.inventory.spi]"),
                 caret("order/package-info.java", "inventory :: s").run("resolve", "order/package-info.java"));
  }

  /** The module of a bean offered for injection, and a warning where the bean's module does not expose it. */
  @Test
  void accessInfoInBeanInjectionCompletion() throws Exception {
    assertEquals(List.of("stock inventory : Stock Icon(general/warning.svg)", "stockEvents inventory : StockEvents"),
                 run("lookup", "OrderService.java"));
  }

  @Test
  void eventListenerCheck() throws Exception {
    assertEquals(List.of("OrderListener.java:13: [SpringModulithEventListener] Event listener declaration can be replaced with @ApplicationModuleListener"),
                 problems(start(INPUT), "SpringModulithEventListener", "OrderListener.java"));
  }

  /** The fix: the listener's annotations replaced by @ApplicationModuleListener with their attributes, the imports tidied. */
  @Test
  void eventListenerFix() throws Exception {
    assertEquals(List.of("package com.example.shop.order;", "", "import org.springframework.modulith.events.ApplicationModuleListener;",
                         "import org.springframework.stereotype.Component;", "", "@Component", "public class OrderListener {",
                         "  @ApplicationModuleListener(id = \"placed\", readOnlyTransaction = true)", "  void onPlaced(Object event) {", "  }", "}", ""),
                 start(INPUT).run("action", "OrderListener.java", "Replace with @ApplicationModuleListener"));
  }

  /** The modules under the application's bean: id, allowed dependencies, named interfaces with their types. */
  @Test
  void structureView() throws Exception {
    List<String> lines = run("structure", "ShopApplication.java");
    assertEquals(List.of("    Modulith Modules", "      Payments com.example.shop.billing | open", "        id: payments", "        Named interfaces",
                         "          <<UNNAMED>>", "            Invoice", "      Refund com.example.shop.billing.refund", "        id: billing.refund",
                         "        Named interfaces", "          <<UNNAMED>>", "            Refund", "      Inventory com.example.shop.inventory",
                         "        id: inventory", "        Named interfaces", "          <<UNNAMED>>", "            Inventory",
                         "          spi com.example.shop.inventory.spi", "            StockEvents", "      Order com.example.shop.order", "        id: order",
                         "        Allowed dependencies", "          inventory", "          inventory :: spi", "          shipping", "        Named interfaces", "          <<UNNAMED>>",
                         "            OrderListener", "            OrderService"), lines.subList(lines.indexOf("    Modulith Modules"), lines.size()));
  }

  /** Module packages public (a nested one nested, a renamed one with its name), named interfaces public, other packages internal. */
  @Test
  void projectViewDecoration() throws Exception {
    assertEquals(List.of("com/example/shop: icon Icon(nodes/package.svg)", "com/example/shop/billing: location 'Payments' icon Icon(icons/packagePublic.svg)",
                         "com/example/shop/billing/refund: icon Icon(icons/packageNested.svg)", "com/example/shop/inventory: icon Icon(icons/packagePublic.svg)",
                         "com/example/shop/inventory/internal: icon Icon(icons/packageInternal.svg)",
                         "com/example/shop/inventory/spi: icon Icon(icons/packagePublic.svg)", "com/example/shop/order: icon Icon(icons/packagePublic.svg)"),
                 run("decorate", null).stream().filter(line -> line.startsWith("com/example/shop")).toList());
  }

  /** Set in application.properties or application.yml, the explicit strategy leaves a package without @ApplicationModule out. */
  @Test
  void detectionStrategy(@TempDir Path folder) throws Exception {
    BehindLicenceCheck.copyInput(INPUT, folder);
    for (String config : List.of("application.properties", "application.yml")) {
      Files.deleteIfExists(folder.resolve("application.properties"));
      Files.writeString(folder.resolve(config), config.endsWith("yml") ? "spring:\n  modulith:\n    detection-strategy: explicitly-annotated\n"
                                                                       : "spring.modulith.detection-strategy=explicitly-annotated\n");
      assertEquals(List.of("com/example/shop/inventory: icon Icon(nodes/package.svg)"),
                   start(folder).run("decorate", null).stream().filter(line -> line.startsWith("com/example/shop/inventory:")).toList(), config);
    }
  }
}
