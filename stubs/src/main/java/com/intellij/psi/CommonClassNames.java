// Stand-in for the host IDE's CommonClassNames: qualified names of common JDK classes.
package com.intellij.psi;

public interface CommonClassNames {
  String JAVA_LANG_OBJECT = "java.lang.Object";
  String JAVA_LANG_ITERABLE = "java.lang.Iterable";
  String JAVA_UTIL_COLLECTION = "java.util.Collection";
  String JAVA_IO_SERIALIZABLE = "java.io.Serializable";
  String JAVA_UTIL_MAP = "java.util.Map";
  String JAVA_UTIL_PROPERTIES = "java.util.Properties";
  String JAVA_LANG_STRING = "java.lang.String";

  String JAVA_UTIL_LIST = "java.util.List";

  String JAVA_UTIL_SET = "java.util.Set";

  String JAVA_LANG_DEPRECATED = "java.lang.Deprecated";
}
