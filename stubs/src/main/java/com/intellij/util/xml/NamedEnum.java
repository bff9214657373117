// Stand-in for the host IDE's NamedEnum: an enum whose constants are written in XML by their value.
package com.intellij.util.xml;

public interface NamedEnum {
  String getValue();
}
