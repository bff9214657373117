// Stand-in for the host IDE's PersistenceFacet: the JPA or Hibernate settings of a module, with its persistence units (implemented by the host's facets).
package com.intellij.persistence.facet;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.UserDataHolder;

public interface PersistenceFacet extends UserDataHolder {
  Module getModule();
}
