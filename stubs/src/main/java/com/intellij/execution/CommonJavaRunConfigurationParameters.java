// Stand-in for the host IDE's CommonJavaRunConfigurationParameters: the JVM options and JRE of a Java run.
package com.intellij.execution;

public interface CommonJavaRunConfigurationParameters extends CommonProgramRunConfigurationParameters {
  void setVMParameters(String value);

  String getVMParameters();

  boolean isAlternativeJrePathEnabled();

  void setAlternativeJrePathEnabled(boolean enabled);

  String getAlternativeJrePath();

  void setAlternativeJrePath(String path);

  String getRunClass();

  String getPackage();
}
