// Stand-in for the host IDE's XmlStringUtil: escapes text for XML and HTML tooltips.
package com.intellij.xml.util;

public final class XmlStringUtil {
  private XmlStringUtil() {
  }

  public static String escapeString(String str) {
    if (str == null) return null;
    StringBuilder sb = new StringBuilder(str.length());
    for (char c : str.toCharArray()) {
      switch (c) {
        case '<' -> sb.append("&lt;");
        case '>' -> sb.append("&gt;");
        case '&' -> sb.append("&amp;");
        case '"' -> sb.append("&quot;");
        case '\'' -> sb.append("&#39;");
        default -> sb.append(c);
      }
    }
    return sb.toString();
  }

  public static String wrapInHtml(String text) {
    return "<html>" + text + "</html>";
  }
}
