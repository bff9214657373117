// Stand-in for the host IDE's RunContentManager: the tabs of a project's Run tool window, in the order they were shown.
package com.intellij.execution.ui;

import com.intellij.execution.Executor;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Service(Service.Level.PROJECT)
public final class RunContentManager {
  private final List<RunContentDescriptor> myDescriptors = new CopyOnWriteArrayList<>();

  public static RunContentManager getInstance(Project project) {
    return project.getService(RunContentManager.class);
  }

  /** Shows the run's tab (the executor's tool window is the Run tool window here). */
  public void showRunContent(Executor executor, RunContentDescriptor descriptor) {
    myDescriptors.add(descriptor);
  }

  public List<RunContentDescriptor> getAllDescriptors() {
    return List.copyOf(myDescriptors);
  }
}
