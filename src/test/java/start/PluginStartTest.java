package start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class PluginStartTest {
  @Test
  void createsEveryRegisteredClass() throws Exception {
    List<String> report = new PluginStart(Path.of("src/test/resources/start")).createAll();
    assertEquals(List.of(), report.stream().filter(line -> !line.startsWith("created ")).toList());
  }
}
