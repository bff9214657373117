// Stand-in for the host IDE's CompilerManager: the project's builds; it keeps the tasks to run before and after each
// build (the stand-in runs no builds itself).
package com.intellij.openapi.compiler;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Service(Service.Level.PROJECT)
public final class CompilerManager {
  private final List<CompileTask> myBeforeTasks = new CopyOnWriteArrayList<>();
  private final List<CompileTask> myAfterTasks = new CopyOnWriteArrayList<>();

  public static CompilerManager getInstance(Project project) {
    return project.getService(CompilerManager.class);
  }

  public void addBeforeTask(CompileTask task) {
    myBeforeTasks.add(task);
  }

  public void addAfterTask(CompileTask task) {
    myAfterTasks.add(task);
  }

  public List<CompileTask> getBeforeTasks() {
    return List.copyOf(myBeforeTasks);
  }

  public List<CompileTask> getAfterTasks() {
    return List.copyOf(myAfterTasks);
  }
}
