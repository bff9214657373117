// Stand-in for the host IDE's older JavaLibraryUtils: whether a project or module has a library, known by one of its classes.
package com.intellij.jam;

import com.intellij.java.library.JavaLibraryUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

public final class JavaLibraryUtils {
  private JavaLibraryUtils() {
  }

  public static boolean hasLibraryClass(Project project, String classFqn) {
    return JavaLibraryUtil.hasLibraryClass(project, classFqn);
  }

  public static boolean hasLibraryClass(Module module, String classFqn) {
    return JavaLibraryUtil.hasLibraryClass(module, classFqn);
  }
}
