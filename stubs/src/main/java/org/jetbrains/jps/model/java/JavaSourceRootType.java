// Stand-in for the host IDE's JavaSourceRootType: the kinds of Java source roots of a module, production or test.
package org.jetbrains.jps.model.java;

public final class JavaSourceRootType implements org.jetbrains.jps.model.module.JpsModuleSourceRootType<Object> {
  public static final JavaSourceRootType SOURCE = new JavaSourceRootType(false);
  public static final JavaSourceRootType TEST_SOURCE = new JavaSourceRootType(true);

  private final boolean myForTests;

  private JavaSourceRootType(boolean isForTests) {
    myForTests = isForTests;
  }

  @Override
  public boolean isForTests() {
    return myForTests;
  }
}
