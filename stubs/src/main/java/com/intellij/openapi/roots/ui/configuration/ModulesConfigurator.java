// Stand-in for the host IDE's ModulesConfigurator: opens the project structure settings at a facet; without a screen it only reports the request.
package com.intellij.openapi.roots.ui.configuration;

import com.intellij.facet.Facet;

import java.awt.GraphicsEnvironment;

public final class ModulesConfigurator {
  private static volatile Facet<?> ourLastShownFacet;

  private ModulesConfigurator() {
  }

  /** Shows the settings of the facet (at the named tab); answers whether the dialog was shown. */
  public static boolean showFacetSettingsDialog(Facet<?> facet, String tabNameToSelect) {
    ourLastShownFacet = facet;
    return !GraphicsEnvironment.isHeadless();
  }

  /** The facet whose settings were last asked for. */
  public static Facet<?> getLastShownFacet() {
    return ourLastShownFacet;
  }
}
