// Stand-in for the host IDE's MavenProjectsProcessorTask: a task that the Maven import runs after it has read the projects.
package org.jetbrains.idea.maven.project;

import com.intellij.openapi.project.Project;

import org.jetbrains.idea.maven.utils.MavenProcessCanceledException;
import org.jetbrains.idea.maven.utils.MavenProgressIndicator;

public interface MavenProjectsProcessorTask {
  void perform(Project project, MavenEmbeddersManager embeddersManager, MavenConsole console, MavenProgressIndicator indicator)
    throws MavenProcessCanceledException;
}
