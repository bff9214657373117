// Stand-in for the host IDE's JavaParameters: what a Java process is started with (main class, arguments, JVM options,
// folder, environment, JRE).
package com.intellij.execution.configurations;

import java.util.LinkedHashMap;
import java.util.Map;

public class JavaParameters {
  private final ParametersList myProgramParameters = new ParametersList();
  private final ParametersList myVMParameters = new ParametersList();
  private final Map<String, String> myEnv = new LinkedHashMap<>();
  private String myMainClass;
  private String myWorkingDirectory;
  private String myJdkHome;
  private boolean myPassParentEnvs = true;

  public String getMainClass() {
    return myMainClass;
  }

  public void setMainClass(String mainClass) {
    myMainClass = mainClass;
  }

  public ParametersList getProgramParametersList() {
    return myProgramParameters;
  }

  public ParametersList getVMParametersList() {
    return myVMParameters;
  }

  public String getWorkingDirectory() {
    return myWorkingDirectory;
  }

  public void setWorkingDirectory(String path) {
    myWorkingDirectory = path;
  }

  public Map<String, String> getEnv() {
    return myEnv;
  }

  public void setEnv(Map<String, String> env) {
    myEnv.clear();
    if (env != null) myEnv.putAll(env);
  }

  public boolean isPassParentEnvs() {
    return myPassParentEnvs;
  }

  public void setPassParentEnvs(boolean passParentEnvs) {
    myPassParentEnvs = passParentEnvs;
  }

  public String getJdkHome() {
    return myJdkHome;
  }

  public void setJdkHome(String jdkHome) {
    myJdkHome = jdkHome;
  }
}
