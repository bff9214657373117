// Stand-in for the host IDE's FacetTypeId: the typed key of a kind of facet.
package com.intellij.facet;

public final class FacetTypeId<F extends Facet> {
  private final String myDebugName;

  public FacetTypeId(String debugName) {
    myDebugName = debugName;
  }

  @Override
  public String toString() {
    return myDebugName;
  }
}
