// Stand-in for the host IDE's JvmType: a type of the JVM model (PSI types are JVM types).
package com.intellij.lang.jvm.types;

public interface JvmType {
}
