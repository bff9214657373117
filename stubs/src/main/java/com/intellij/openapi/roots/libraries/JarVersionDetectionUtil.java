// Stand-in for the host IDE's JarVersionDetectionUtil: the version of the jar that holds a class, from its manifest; the
// stand-in's libraries are sources, not jars, so no version is known.
package com.intellij.openapi.roots.libraries;

import com.intellij.openapi.module.Module;

public final class JarVersionDetectionUtil {
  private JarVersionDetectionUtil() {
  }

  /** The Implementation-Version of the jar holding the class; null when the class is not in a jar. */
  public static String detectJarVersion(String detectionClass, Module module) {
    return null;
  }
}
