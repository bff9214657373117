package com.intellij.spring.ide.ux.toolWindow;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.components.StoragePathMacros;
import com.intellij.openapi.project.Project;
import com.intellij.util.messages.Topic;
import org.jetbrains.annotations.NotNull;

/**
 * What the Beans view shows of a project: implicit beans and infrastructure beans can be hidden.
 * Changes are announced on {@link #TOPIC}.
 */
@State(name = "SpringBeansViewSettings", storages = @Storage(StoragePathMacros.WORKSPACE_FILE))
public final class SpringBeansViewSettings implements PersistentStateComponent<SpringBeansViewSettings.State> {

  public static final Topic<Listener> TOPIC = Topic.create("Spring Beans View settings", Listener.class);

  private final Project myProject;
  private State myState = new State();

  public SpringBeansViewSettings(@NotNull Project project) {
    myProject = project;
  }

  public static SpringBeansViewSettings getInstance(@NotNull Project project) {
    return project.getService(SpringBeansViewSettings.class);
  }

  public boolean isShowImplicitBeans() {
    return myState.showImplicitBeans;
  }

  public void setShowImplicitBeans(boolean showImplicitBeans) {
    myState.showImplicitBeans = showImplicitBeans;
  }

  public boolean isShowInfrastructureBeans() {
    return myState.showInfrastructureBeans;
  }

  public void setShowInfrastructureBeans(boolean showInfrastructureBeans) {
    myState.showInfrastructureBeans = showInfrastructureBeans;
  }

  /**
   * Tells the listeners of the project that the settings changed.
   */
  public void fireSettingsChanged(@NotNull ChangeType changeType) {
    myProject.getMessageBus().syncPublisher(TOPIC).settingsChanged(myProject, changeType);
  }

  @Override
  public @NotNull State getState() {
    return myState;
  }

  @Override
  public void loadState(@NotNull State state) {
    myState = state;
  }

  /**
   * The stored flags; both kinds of beans are shown until the user hides them.
   */
  public static final class State {
    public boolean showImplicitBeans = true;
    public boolean showInfrastructureBeans = true;
  }

  /**
   * What changed: UPDATE_LIST means the list of beans shown must be rebuilt.
   */
  public enum ChangeType {
    UPDATE_LIST
  }

  public interface Listener {
    void settingsChanged(@NotNull Project project, @NotNull ChangeType changeType);
  }
}
