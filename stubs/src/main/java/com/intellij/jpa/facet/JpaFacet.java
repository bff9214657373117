// Stand-in for the host IDE's JpaFacet: the JPA support of a module.
package com.intellij.jpa.facet;

import com.intellij.openapi.module.Module;

public class JpaFacet {
  private final Module myModule;

  public JpaFacet(Module module) {
    myModule = module;
  }

  public Module getModule() {
    return myModule;
  }
}
