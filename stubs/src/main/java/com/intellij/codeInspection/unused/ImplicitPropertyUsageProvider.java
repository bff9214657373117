// Stand-in for the host IDE's older ImplicitPropertyUsageProvider: an extension that tells which properties are used by something other than code (so they are not reported unused).
package com.intellij.codeInspection.unused;

import com.intellij.lang.properties.psi.Property;

public abstract class ImplicitPropertyUsageProvider {
  /** Whether the property counts as used; the host asks each registered provider. */
  protected abstract boolean isUsed(Property property);

  /** What the host's unused-property check asks of each registered provider. */
  public final boolean isPropertyUsed(Property property) {
    return isUsed(property);
  }
}
