// Stand-in for the host IDE's licence check of its plug-ins: the stand-in has no licence, so verifyUltimatePlugin always refuses (throws).
package com.intellij.ultimate;

public final class PluginVerifier {
  private PluginVerifier() {
  }

  /** Refuses: the plug-in's licence cannot be verified. */
  public static void verifyUltimatePlugin() {
    throw new IllegalStateException("The plug-in's licence could not be verified");
  }
}
