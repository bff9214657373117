// Stand-in for the host IDE's JpsModuleSourceRootType: a kind of source root of a module (Java sources, tests, resources ...).
package org.jetbrains.jps.model.module;

public interface JpsModuleSourceRootType<P> {
  /** Whether roots of the kind hold test code. */
  default boolean isForTests() {
    return false;
  }
}
