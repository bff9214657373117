package com.intellij.spring.data.commons.view;

import com.intellij.openapi.project.Project;
import com.intellij.util.messages.Topic;

import org.jetbrains.annotations.NotNull;

/**
 * The settings of the repositories view of a project (a project service): whether it groups repositories by
 * module, searches libraries too and lists inherited methods. A change is announced on TOPIC with what the view
 * has to update.
 */
public class SpringRepositoriesViewSettings {
  public static final Topic<Listener> TOPIC = new Topic<>("Spring repositories view settings", Listener.class);

  /** How much of the view a change affects. */
  public enum ChangeType {
    FULL, UPDATE_LIST, UPDATE_DETAILS, REPLACE_CHILD_UPDATE
  }

  public interface Listener {
    void settingsChanged(ChangeType changeType);
  }

  private final Project myProject;
  private boolean myShowModules = true;
  private boolean mySearchInLibraries;
  private boolean myShowAllRepositoryMethods;

  public SpringRepositoriesViewSettings(@NotNull Project project) {
    myProject = project;
  }

  public static SpringRepositoriesViewSettings getInstance(@NotNull Project project) {
    return project.getService(SpringRepositoriesViewSettings.class);
  }

  public boolean isShowModules() {
    return myShowModules;
  }

  public void setShowModules(boolean showModules) {
    myShowModules = showModules;
  }

  public boolean isSearchInLibraries() {
    return mySearchInLibraries;
  }

  public void setSearchInLibraries(boolean searchInLibraries) {
    mySearchInLibraries = searchInLibraries;
  }

  public boolean isShowAllRepositoryMethods() {
    return myShowAllRepositoryMethods;
  }

  public void setShowAllRepositoryMethods(boolean showAllRepositoryMethods) {
    myShowAllRepositoryMethods = showAllRepositoryMethods;
  }

  /** Tells the listeners of the project that the settings changed. */
  public void fireSettingsChanged(@NotNull ChangeType changeType) {
    myProject.getMessageBus().syncPublisher(TOPIC).settingsChanged(changeType);
  }
}
