// Stand-in for the host IDE's FileTemplateManager: the file templates of a project, by name, and the properties every template gets.
package com.intellij.ide.fileTemplates;

import com.intellij.ide.fileTemplates.impl.FileTemplateManagerImpl;
import com.intellij.openapi.project.Project;

import java.util.Properties;

public abstract class FileTemplateManager {
  public static FileTemplateManager getInstance(Project project) {
    FileTemplateManager registered = project.getService(FileTemplateManager.class);
    return registered != null ? registered : project.getService(FileTemplateManagerImpl.class);
  }

  /** The templates of the first open project (the host's default project); null when no project is open. */
  public static FileTemplateManager getInstance() {
    com.intellij.openapi.project.Project[] projects = com.intellij.openapi.project.ProjectManager.getInstance().getOpenProjects();
    return projects.length == 0 ? null : getInstance(projects[0]);
  }

  /** The template of the framework templates named "name.extension"; fails when there is none. */
  public abstract FileTemplate getJ2eeTemplate(String templateName);

  /** The properties that every template is filled in with (project name, user, date). */
  public abstract Properties getDefaultProperties();
}
