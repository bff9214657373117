// Stand-in for the host IDE's ProjectView: the project view tool window; the stand-in shows no tree and only counts the refreshes asked for.
package com.intellij.ide.projectView;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;

import java.util.concurrent.atomic.AtomicInteger;

@Service(Service.Level.PROJECT)
public class ProjectView {
  private final AtomicInteger myRefreshCount = new AtomicInteger();

  public static ProjectView getInstance(Project project) {
    return project.getService(ProjectView.class);
  }

  /** Updates the nodes shown (their icons and texts). */
  public void refresh() {
    myRefreshCount.incrementAndGet();
  }

  /** How many refreshes were asked for. */
  public int getRefreshCount() {
    return myRefreshCount.get();
  }
}
