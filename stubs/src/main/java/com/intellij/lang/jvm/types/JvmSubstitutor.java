// Stand-in for the host IDE's JvmSubstitutor: maps the type parameters in a type to the types they stand for.
package com.intellij.lang.jvm.types;

public interface JvmSubstitutor {
  /** The type with its mapped type parameters replaced. */
  JvmType substitute(JvmType type);
}
