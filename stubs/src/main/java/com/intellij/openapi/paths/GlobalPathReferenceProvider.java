// Stand-in for the host IDE's GlobalPathReferenceProvider: recognises URLs in text.
package com.intellij.openapi.paths;

import java.util.regex.Pattern;

public class GlobalPathReferenceProvider {
  private static final Pattern URL = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://\\S+|^mailto:\\S+");

  /** Whether the text is a URL with a scheme ("http://...", "file://...", "mailto:..."). */
  public static boolean isWebReferenceUrl(String url) {
    return url != null && URL.matcher(url).find();
  }
}
