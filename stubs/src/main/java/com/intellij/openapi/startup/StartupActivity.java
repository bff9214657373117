// Stand-in for the host IDE's StartupActivity: work run once a project is open (extension com.intellij.postStartupActivity).
package com.intellij.openapi.startup;

import com.intellij.openapi.project.Project;

public interface StartupActivity {
  void runActivity(Project project);
}
