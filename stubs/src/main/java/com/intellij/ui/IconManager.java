// Stand-in for the host IDE's IconManager: gives the platform's icons; the stand-in's icons are blank, of the
// usual 16x16 size, one per name.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;

public class IconManager {
  private static final IconManager ourInstance = new IconManager();
  private final Map<String, Icon> myIcons = new ConcurrentHashMap<>();

  public static IconManager getInstance() {
    return ourInstance;
  }

  public Icon getPlatformIcon(PlatformIcons id) {
    return getIcon(id.name());
  }

  /** The icon of the path; the stand-in has no image files, so the icon is blank but remembers its path. */
  public Icon getIcon(String path) {
    return myIcons.computeIfAbsent(path, NamedIcon::new);
  }

  /**
   * The icon of the image at the path of the class loader's resources (cached under the key); like the others, a blank
   * icon that remembers its path.
   */
  public Icon loadRasterizedIcon(String path, ClassLoader classLoader, int cacheKey, int flags) {
    return getIcon(path);
  }

  public static final class NamedIcon implements Icon {
    private final String myName;

    public NamedIcon(String name) {
      myName = name;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
    }

    @Override
    public int getIconWidth() {
      return 16;
    }

    @Override
    public int getIconHeight() {
      return 16;
    }

    @Override
    public String toString() {
      return "Icon(" + myName + ")";
    }
  }
}
