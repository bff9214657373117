package icons;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

/**
 * The icons of the Spring Cloud Stream support, read from the plug-in's resources.
 */
public final class SpringBootCloudStreamIcons {
  /** The icon of the Spring Cloud Stream files (META-INF/spring.binders). */
  public static final Icon SpringCloudStream = IconLoader.getIcon("/icons/springBoot/springCloudStream.svg", SpringBootCloudStreamIcons.class);

  private SpringBootCloudStreamIcons() {
  }
}
