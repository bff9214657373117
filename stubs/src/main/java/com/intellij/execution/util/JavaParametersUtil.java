// Stand-in for the host IDE's JavaParametersUtil: fills Java parameters from a module (the stand-in has no JDKs or class paths).
package com.intellij.execution.util;

import com.intellij.execution.CommonJavaRunConfigurationParameters;
import com.intellij.execution.configurations.JavaParameters;
import com.intellij.execution.configurations.RunConfigurationModule;
import com.intellij.execution.configurations.RuntimeConfigurationWarning;

import java.io.File;

public final class JavaParametersUtil {
  public static final int JDK_ONLY = 0x1;
  public static final int CLASSES_ONLY = 0x2;
  public static final int JDK_AND_CLASSES = JDK_ONLY | CLASSES_ONLY;
  public static final int TESTS_ONLY = 0x4;
  public static final int JDK_AND_CLASSES_AND_TESTS = JDK_AND_CLASSES | TESTS_ONLY;

  private JavaParametersUtil() {
  }

  /** Throws when the configuration names an alternative JRE that is not a folder. */
  public static void checkAlternativeJRE(CommonJavaRunConfigurationParameters configuration) throws RuntimeConfigurationWarning {
    if (!configuration.isAlternativeJrePathEnabled()) return;
    String path = configuration.getAlternativeJrePath();
    if (path == null || path.isBlank() || !new File(path).isDirectory()) {
      throw new RuntimeConfigurationWarning("'" + path + "' is not a valid JRE home");
    }
  }

  /** What the class path holds for the class: production classes and the JDK (tests too when the class is a test). */
  public static int getClasspathType(RunConfigurationModule module, String mainClassName, boolean classMustHaveSource) {
    return JDK_AND_CLASSES;
  }

  /** Sets the JRE (the alternative one, else none chosen) on the parameters. */
  public static void configureModule(RunConfigurationModule module, JavaParameters parameters, int classPathType, String jreHome) {
    parameters.setJdkHome(jreHome);
  }
}
