package icons;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

public class SpringIntegrationIcons {
  /**
   * Paths are resolved through this class's class loader.
   */
  private static Icon load(String path) {
    return IconLoader.getIcon(path, SpringIntegrationIcons.class);
  }

  public static final Icon SpringIntegration = load("/icons/SpringIntegration.png");
}
