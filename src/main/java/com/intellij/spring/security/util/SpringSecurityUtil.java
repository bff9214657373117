package com.intellij.spring.security.util;

import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.security.model.SpringSecurityVersion;
import com.intellij.spring.security.model.xml.SpringSecurityDomElement;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Spring Security facts about XML configuration files: whether they use the security namespace, and which version of
 * its schema they are written against.
 */
public final class SpringSecurityUtil {
  private static final Pattern SCHEMA_VERSION = Pattern.compile("spring-security-(\\d+(?:\\.\\d+)*)\\.xsd");

  private SpringSecurityUtil() {
  }

  /**
   * Whether the file declares or uses the Spring Security namespace.
   */
  public static boolean isSpringSecurityNamespaceUsed(@Nullable DomFileElement<?> root) {
    if (root == null) return false;
    XmlTag rootTag = root.getRootTag();
    return rootTag != null && usesNamespace(rootTag);
  }

  private static boolean usesNamespace(@NotNull XmlTag tag) {
    if (SpringSecurityDomElement.SECURITY_NAMESPACE.equals(tag.getNamespace())) return true;
    for (XmlAttribute attribute : tag.getAttributes()) {
      String name = attribute.getName();
      if ((name.equals("xmlns") || name.startsWith("xmlns:")) &&
          SpringSecurityDomElement.SECURITY_NAMESPACE.equals(attribute.getValue())) {
        return true;
      }
    }
    for (XmlTag subTag : tag.getSubTags()) {
      if (usesNamespace(subTag)) return true;
    }
    return false;
  }

  /**
   * The schema version the element's file names in its {@code schemaLocation} (e.g. {@code spring-security-3.0.xsd}
   * gives 3.0); the newest known version for an unversioned schema or when the file names none.
   */
  @NotNull
  public static SpringSecurityVersion getVersion(@NotNull DomElement element) {
    SpringSecurityVersion newest = SpringSecurityVersion.values()[SpringSecurityVersion.values().length - 1];
    XmlFile file = element.getXmlElement() == null ? null : DomUtil.getFile(element);
    XmlTag rootTag = file == null ? null : file.getRootTag();
    String schemaLocation = rootTag == null ? null : rootTag.getAttributeValue("xsi:schemaLocation");
    if (schemaLocation == null) return newest;
    Matcher matcher = SCHEMA_VERSION.matcher(schemaLocation);
    if (!matcher.find()) return newest;
    String written = matcher.group(1);
    SpringSecurityVersion result = SpringSecurityVersion.SpringSecurity_2_0;
    for (SpringSecurityVersion version : SpringSecurityVersion.values()) {
      if (compareVersions(version.getVersion(), written) <= 0) result = version;
    }
    return result;
  }

  private static int compareVersions(String a, String b) {
    String[] as = a.split("\\.");
    String[] bs = b.split("\\.");
    for (int i = 0; i < Math.max(as.length, bs.length); i++) {
      int x = i < as.length ? Integer.parseInt(as[i]) : 0;
      int y = i < bs.length ? Integer.parseInt(bs[i]) : 0;
      if (x != y) return Integer.compare(x, y);
    }
    return 0;
  }
}
