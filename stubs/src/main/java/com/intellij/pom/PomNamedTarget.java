// Stand-in for the host IDE's PomNamedTarget: a POM target with a name.
package com.intellij.pom;

public interface PomNamedTarget extends PomTarget {
  String getName();
}
