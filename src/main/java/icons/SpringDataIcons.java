package icons;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

/**
 * The icons of the Spring Data parts, loaded from {@code /icons/data/} in the plug-in's resources.
 */
public final class SpringDataIcons {
  public static final Icon SpringData = IconLoader.getIcon("/icons/data/springData.svg", SpringDataIcons.class);

  private SpringDataIcons() {
  }
}
