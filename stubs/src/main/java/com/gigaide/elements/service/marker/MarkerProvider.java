// Stand-in for the host's MarkerProvider: a plug-in's source of gutter marker elements.
package com.gigaide.elements.service.marker;

import java.util.Set;

public interface MarkerProvider {
  Set<MarkerElement> getElements();
}
