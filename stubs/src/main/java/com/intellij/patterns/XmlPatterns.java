// Stand-in for the host IDE's XmlPatterns: factory of patterns over XML tags, attributes and attribute values.
package com.intellij.patterns;

public class XmlPatterns extends PlatformPatterns {
  public static XmlAttributeValuePattern xmlAttributeValue() {
    return new XmlAttributeValuePattern();
  }

  public static XmlNamedElementPattern.XmlAttributePattern xmlAttribute() {
    return new XmlNamedElementPattern.XmlAttributePattern();
  }

  public static XmlTagPattern.Capture xmlTag() {
    return new XmlTagPattern.Capture();
  }
}
