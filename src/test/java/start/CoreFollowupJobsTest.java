package start;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Jobs of the core and Boot that gave a wrong or empty result, run through the start on src/test/resources/core2. */
class CoreFollowupJobsTest {
  static final Path INPUT = Path.of("src/test/resources/core2");

  /** A nested key typed without its colon is completed from the @ConfigurationProperties class of its parent key. */
  @Test
  void nestedYamlKeyWithoutColon() throws Exception {
    PluginStart start = new PluginStart(INPUT.resolve("yaml"));
    BehindLicenceCheck.registerCore(start.project);
    BehindLicenceCheck.registerBoot(start.project);
    assertEquals(List.of("owner"), start.run("complete", "application.yml"));
  }

  /** The classes that a Boot application's context configures (its own, the scanned ones) make no fallback contexts too. */
  @Test
  void bootApplicationInOneModel() throws Exception {
    PluginStart start = new PluginStart(INPUT.resolve("scan"));
    BehindLicenceCheck.registerCore(start.project);
    BehindLicenceCheck.registerBoot(start.project);
    assertEquals(List.of("model CombinedSpringModelImpl [ShopApplication.java, ShopController.java, SpringBootApplication.java]",
                         "  bean shopApplication: com.example.scan.ShopApplication", "  bean shopController: com.example.scan.ShopController"),
                 start.run("beans", null));
  }
}
