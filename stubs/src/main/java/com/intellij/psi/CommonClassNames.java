// Stand-in for the host IDE's CommonClassNames: qualified names of common JDK classes.
package com.intellij.psi;

public interface CommonClassNames {
  String JAVA_LANG_OBJECT = "java.lang.Object";
  String JAVA_LANG_ITERABLE = "java.lang.Iterable";
  String JAVA_UTIL_COLLECTION = "java.util.Collection";
  String JAVA_IO_SERIALIZABLE = "java.io.Serializable";
}
