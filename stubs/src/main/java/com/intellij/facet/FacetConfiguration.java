// Stand-in for the host IDE's FacetConfiguration: the settings of a facet.
package com.intellij.facet;

public interface FacetConfiguration {
}
