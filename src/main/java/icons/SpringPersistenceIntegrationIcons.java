/*
 * Loads the plugin's icons once as constants, resolving each path relative to this class.
 */
package icons;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

public final class SpringPersistenceIntegrationIcons {
  private static Icon load(String path) {
    return IconLoader.getIcon(path, SpringPersistenceIntegrationIcons.class);
  }

  public static final Icon Jpa = load("/icons/jpa.svg");

  public static final Icon SpringSessionFactory = load("/icons/springSessionFactory.svg");
}
