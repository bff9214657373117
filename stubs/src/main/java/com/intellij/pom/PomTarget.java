// Stand-in for the host IDE's PomTarget: something a reference can resolve to, PSI or not.
package com.intellij.pom;

public interface PomTarget extends Navigatable {
  boolean isValid();
}
