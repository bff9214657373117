// Stand-in for the host IDE's PersistencePackage: a persistence unit (of persistence.xml, or one a framework such as Spring declares).
package com.intellij.persistence.model;

import com.intellij.jam.model.common.CommonModelElement;
import com.intellij.openapi.util.Key;
import com.intellij.persistence.model.helpers.PersistenceUnitModelHelper;
import com.intellij.util.xml.GenericValue;

public interface PersistencePackage extends CommonModelElement {
  /** Put on the PSI element that declares a unit, so that the element leads back to it. */
  Key<PersistencePackage> PERSISTENCE_UNIT_KEY = Key.create("PERSISTENCE_UNIT_KEY");

  GenericValue<String> getName();

  PersistenceUnitModelHelper getModelHelper();
}
