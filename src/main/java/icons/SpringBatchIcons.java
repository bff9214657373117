package icons;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

/**
 * The Spring Batch icons, loaded from {@code /icons/} in the plug-in's resources.
 */
public final class SpringBatchIcons {
  public static final Icon SpringBatch = IconLoader.getIcon("/icons/springBatch.svg", SpringBatchIcons.class);

  private SpringBatchIcons() {
  }
}
