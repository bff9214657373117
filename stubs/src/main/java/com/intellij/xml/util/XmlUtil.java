// Stand-in for the host IDE's XmlUtil: helpers over XML PSI (namespace prefixes of a file).
package com.intellij.xml.util;

import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;

public final class XmlUtil {
  private XmlUtil() {
  }

  /** The prefix the file's root tag binds to the namespace URI ("" for the default namespace), or null. */
  public static String findNamespacePrefixByURI(XmlFile file, String uri) {
    XmlTag root = file == null ? null : file.getRootTag();
    if (root == null || uri == null) return null;
    for (XmlAttribute attribute : root.getAttributes()) {
      String name = attribute.getName();
      if (!uri.equals(attribute.getValue())) continue;
      if ("xmlns".equals(name)) return "";
      if (name != null && name.startsWith("xmlns:")) return name.substring("xmlns:".length());
    }
    return null;
  }
}
