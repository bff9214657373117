// Stand-in for the host IDE's JavaModuleSourceRootTypes: the sets of Java source root kinds.
package org.jetbrains.jps.model.java;

import java.util.Set;

import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

public final class JavaModuleSourceRootTypes {
  /** Production and test source roots. */
  public static final Set<JpsModuleSourceRootType<?>> SOURCES = Set.of(JavaSourceRootType.SOURCE, JavaSourceRootType.TEST_SOURCE);
  public static final Set<JpsModuleSourceRootType<?>> PRODUCTION = Set.of(JavaSourceRootType.SOURCE);
  public static final Set<JpsModuleSourceRootType<?>> TESTS = Set.of(JavaSourceRootType.TEST_SOURCE);

  private JavaModuleSourceRootTypes() {
  }
}
