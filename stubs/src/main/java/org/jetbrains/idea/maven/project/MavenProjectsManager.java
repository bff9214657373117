// Stand-in for the host IDE's MavenProjectsManager: the pom files a project manages through Maven, the imports scheduled for them and
// the tasks that an import performs after it (the stand-in reads no pom: an import only performs those tasks).
package org.jetbrains.idea.maven.project;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.idea.maven.utils.MavenProcessCanceledException;
import org.jetbrains.idea.maven.utils.MavenProgressIndicator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@Service(Service.Level.PROJECT)
public class MavenProjectsManager {
  private final Project myProject;
  private final List<VirtualFile> myManagedFiles = new CopyOnWriteArrayList<>();
  private final AtomicInteger myScheduledImports = new AtomicInteger();
  private final List<MavenProjectsProcessorTask> myPostImportTasks = new CopyOnWriteArrayList<>();

  public MavenProjectsManager(Project project) {
    myProject = project;
  }

  public static MavenProjectsManager getInstance(Project project) {
    return project.getService(MavenProjectsManager.class);
  }

  public Project getProject() {
    return myProject;
  }

  /** Takes the poms under Maven management (each once) and schedules their import. */
  public void addManagedFiles(List<VirtualFile> files) {
    for (VirtualFile file : files) {
      if (!myManagedFiles.contains(file)) myManagedFiles.add(file);
    }
    scheduleImportAndResolve();
  }

  public List<VirtualFile> getProjectsFiles() {
    return List.copyOf(myManagedFiles);
  }

  public boolean isMavenizedProject() {
    return !myManagedFiles.isEmpty();
  }

  public void scheduleImportAndResolve() {
    myScheduledImports.incrementAndGet();
  }

  /** Keeps the task for the next import, which performs it once it has read the projects. */
  public void addPostImportTask(MavenProjectsProcessorTask task) {
    myPostImportTasks.add(task);
  }

  /** Runs the scheduled import: performs the tasks kept for after it, each once, in their order, until one is cancelled. */
  public void importProjects() {
    MavenEmbeddersManager embeddersManager = new MavenEmbeddersManager(myProject);
    MavenConsole console = new MavenConsole();
    MavenProgressIndicator indicator = new MavenProgressIndicator();
    try {
      for (MavenProjectsProcessorTask task : myPostImportTasks) {
        myPostImportTasks.remove(task);
        task.perform(myProject, embeddersManager, console, indicator);
      }
    }
    catch (MavenProcessCanceledException e) {
      // a cancelled import performs none of the tasks left
    }
  }

  /** How many imports were scheduled so far. */
  public int getScheduledImportCount() {
    return myScheduledImports.get();
  }
}
