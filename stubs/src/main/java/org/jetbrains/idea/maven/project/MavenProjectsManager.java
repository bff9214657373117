// Stand-in for the host IDE's MavenProjectsManager: the pom files a project manages through Maven and the imports scheduled for them.
package org.jetbrains.idea.maven.project;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@Service(Service.Level.PROJECT)
public class MavenProjectsManager {
  private final Project myProject;
  private final List<VirtualFile> myManagedFiles = new CopyOnWriteArrayList<>();
  private final AtomicInteger myScheduledImports = new AtomicInteger();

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

  /** How many imports were scheduled so far. */
  public int getScheduledImportCount() {
    return myScheduledImports.get();
  }
}
