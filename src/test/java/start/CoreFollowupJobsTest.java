package start;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Collections;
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

  /** A Boot application's class is a root of the application's context alone, not also of the fallback context. */
  @Test
  void bootApplicationInOneModel() throws Exception {
    PluginStart start = new PluginStart(BootJobsTest.INPUT);
    BehindLicenceCheck.registerCore(start.project);
    BehindLicenceCheck.registerBoot(start.project);
    assertEquals(1, Collections.frequency(start.run("beans", null), "  bean shopApplication: com.example.shop.ShopApplication"));
  }
}
