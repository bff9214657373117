// Stand-in for the host IDE's UastCallKind: the kind of a call (method call, constructor call ...).
package org.jetbrains.uast;

public final class UastCallKind {
  public static final UastCallKind METHOD_CALL = new UastCallKind("method_call");
  public static final UastCallKind CONSTRUCTOR_CALL = new UastCallKind("constructor_call");
  public static final UastCallKind NEW_ARRAY_WITH_DIMENSIONS = new UastCallKind("new_array_with_dimensions");
  public static final UastCallKind NESTED_ARRAY_INITIALIZER = new UastCallKind("array_initializer");

  private final String myName;

  public UastCallKind(String name) {
    myName = name;
  }

  public String getName() {
    return myName;
  }

  @Override
  public String toString() {
    return myName;
  }
}
