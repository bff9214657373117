package start;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The jobs that read Spring XML configuration files, run through the start on src/test/resources/xml behind the
 * licence check.
 */
class XmlModelJobsTest {
  static final Path INPUT = Path.of("src/test/resources/xml");

  private static List<String> run(String job, String file) throws Exception {
    PluginStart start = new PluginStart(INPUT);
    BehindLicenceCheck.registerCore(start.project);
    return start.run(job, file);
  }

  /** The beans of an XML file that a configuration class imports, and of the file that it imports, beside the class's own. */
  @Test
  void beansOfImportedXmlFiles() throws Exception {
    List<String> lines = run("beans", null);
    assertEquals(List.of("model CombinedSpringModelImpl [ShopConfig.java, price-beans.xml, shop-beans.xml]",
                         "  bean inventory: com.example.shop.Inventory",
                         "  bean priceList: com.example.shop.PriceList",
                         "  bean shopConfig: com.example.shop.ShopConfig"), lines.subList(0, 4));
  }
}
