// Stand-in for the host IDE's BrowserUtil: opens URLs in the browser; the stand-in has no browser, it keeps the URLs asked for.
package com.intellij.ide;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BrowserUtil {
  private static final List<String> ourBrowsed = new CopyOnWriteArrayList<>();

  private BrowserUtil() {
  }

  /** Opens the URL (or file path) in the browser. */
  public static void open(String url) {
    browse(url);
  }

  public static void browse(String url) {
    ourBrowsed.add(url);
  }

  public static List<String> getBrowsedUrls() {
    return List.copyOf(ourBrowsed);
  }
}
