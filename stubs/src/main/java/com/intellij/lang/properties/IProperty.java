// Stand-in for the host IDE's IProperty: one key=value entry of a properties file.
package com.intellij.lang.properties;

public interface IProperty {
  String getKey();
}
