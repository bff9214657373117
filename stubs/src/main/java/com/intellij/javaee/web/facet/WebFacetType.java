// Stand-in for the host IDE's WebFacetType: the kind of the Web facet, with its default name.
package com.intellij.javaee.web.facet;

public final class WebFacetType {
  private static final WebFacetType INSTANCE = new WebFacetType();

  private WebFacetType() {
  }

  public static WebFacetType getInstance() {
    return INSTANCE;
  }

  /** The name a new Web facet gets. */
  public String getDefaultFacetName() {
    return "Web";
  }
}
