// Stand-in for the host IDE's IconLoader: icons read from class-path resources on first use; raster
// images are painted, SVG files (which the JDK cannot draw) give a blank icon of their declared size.
package com.intellij.openapi.util;

import com.intellij.openapi.diagnostic.Logger;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.swing.Icon;

public final class IconLoader {
  private static final Logger LOG = Logger.getInstance(IconLoader.class);
  /**
   * Reads the size only when width comes before height and starts with digits (width="24px" gives
   * 24). Any other order, or a file sized only by viewBox, keeps the 16x16 default, whereas the
   * IDE draws the SVG at its own size.
   */
  private static final Pattern SVG_SIZE = Pattern.compile("<svg\\b[^>]*?\\bwidth=\"(\\d+)[^\"]*\"[^>]*?\\bheight=\"(\\d+)");

  private IconLoader() {
  }

  public static Icon getIcon(String path, Class<?> aClass) {
    return new CachedIcon(path, aClass);
  }

  private static final class CachedIcon implements Icon {
    private final String myPath;
    private final Class<?> myClass;
    private volatile boolean myLoaded;
    private BufferedImage myImage;
    private int myWidth = 16;
    private int myHeight = 16;

    CachedIcon(String path, Class<?> aClass) {
      myPath = path;
      myClass = aClass;
    }

    private synchronized void load() {
      if (myLoaded) return;
      myLoaded = true;
      URL url = myClass.getResource(myPath);
      if (url == null) {
        LOG.warn("Icon cannot be found in '" + myPath + "', class " + myClass.getName());
        return;
      }
      try (InputStream in = url.openStream()) {
        if (myPath.endsWith(".svg")) {
          Matcher m = SVG_SIZE.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
          if (m.find()) {
            myWidth = Integer.parseInt(m.group(1));
            myHeight = Integer.parseInt(m.group(2));
          }
        }
        else {
          myImage = ImageIO.read(in);
          if (myImage != null) {
            myWidth = myImage.getWidth();
            myHeight = myImage.getHeight();
          }
        }
      }
      catch (IOException e) {
        LOG.warn("Icon cannot be read from '" + myPath + "'", e);
      }
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
      load();
      if (myImage != null) g.drawImage(myImage, x, y, null);
    }

    @Override
    public int getIconWidth() {
      load();
      return myWidth;
    }

    @Override
    public int getIconHeight() {
      load();
      return myHeight;
    }

    @Override
    public String toString() {
      return myPath;
    }
  }

  /** The older form: an absolute resource path, looked up from the class path root. */
  public static Icon getIcon(String path) {
    return new CachedIcon(path.startsWith("/") ? path : "/" + path, IconLoader.class);
  }
}
