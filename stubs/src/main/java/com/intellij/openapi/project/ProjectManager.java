// Stand-in for the host IDE's ProjectManager: the projects open in the application, as the host registers them.
package com.intellij.openapi.project;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Service
public final class ProjectManager {
  private final List<Project> myOpenProjects = new CopyOnWriteArrayList<>();

  public static ProjectManager getInstance() {
    return ApplicationManager.getApplication().getService(ProjectManager.class);
  }

  /** The open projects, in the order they were opened. */
  public Project[] getOpenProjects() {
    return myOpenProjects.toArray(new Project[0]);
  }

  /** Records the project as open, as the host does when it opens one. */
  public void projectOpened(Project project) {
    if (!myOpenProjects.contains(project)) myOpenProjects.add(project);
  }

  public void projectClosed(Project project) {
    myOpenProjects.remove(project);
  }
}
