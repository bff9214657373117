// Stand-in for the host IDE's PersistencePackagesProvider: an extension (com.intellij.persistence.packagesProvider) that adds persistence units to a persistence facet.
package com.intellij.persistence.extensions;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistencePackage;

import java.util.ArrayList;
import java.util.List;

public interface PersistencePackagesProvider {
  ExtensionPointName<PersistencePackagesProvider> EP_NAME = ExtensionPointName.create("com.intellij.persistence.packagesProvider");

  List<PersistencePackage> getPersistencePackages(PersistenceFacet facet);

  /** The units that every provider adds to the facet. */
  static List<PersistencePackage> getAllPackages(PersistenceFacet facet) {
    List<PersistencePackage> result = new ArrayList<>();
    for (PersistencePackagesProvider provider : EP_NAME.getExtensionList()) result.addAll(provider.getPersistencePackages(facet));
    return result;
  }
}
