// Stand-in for the host IDE's MavenEmbeddersManager: the Maven embedders of a project; the stand-in runs no Maven and only knows its project.
package org.jetbrains.idea.maven.project;

import com.intellij.openapi.project.Project;

public class MavenEmbeddersManager {
  private final Project myProject;

  public MavenEmbeddersManager(Project project) {
    myProject = project;
  }

  public Project getProject() {
    return myProject;
  }
}
