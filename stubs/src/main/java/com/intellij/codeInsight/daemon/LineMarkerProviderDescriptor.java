// Stand-in for the host IDE's LineMarkerProviderDescriptor: a line marker provider with a name for the settings.
package com.intellij.codeInsight.daemon;

import javax.swing.Icon;

public abstract class LineMarkerProviderDescriptor implements LineMarkerProvider {
  /** The id the provider is known by in the settings; null when it has none. */
  public String getId() {
    return null;
  }

  public String getName() {
    return null;
  }

  public Icon getIcon() {
    return null;
  }
}
