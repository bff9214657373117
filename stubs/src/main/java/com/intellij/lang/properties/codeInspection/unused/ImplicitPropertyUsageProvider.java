// Stand-in for the host IDE's ImplicitPropertyUsageProvider: tells which properties are used by something other than code; the providers come from the extension point.
package com.intellij.lang.properties.codeInspection.unused;

import com.intellij.lang.properties.psi.Property;
import com.intellij.openapi.extensions.ExtensionPointName;

public interface ImplicitPropertyUsageProvider {
  ExtensionPointName<ImplicitPropertyUsageProvider> EP_NAME = ExtensionPointName.create("com.intellij.properties.implicitPropertyUsageProvider");

  boolean isUsed(Property property);
}
