// Stand-in for the host IDE's DaemonCodeAnalyzer: the background highlighting of open files; the stand-in counts the
// restarts asked for, as it has no editors to highlight again.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

import java.util.concurrent.atomic.AtomicInteger;

@Service(Service.Level.PROJECT)
public final class DaemonCodeAnalyzer {
  private final AtomicInteger myRestarts = new AtomicInteger();

  public static DaemonCodeAnalyzer getInstance(Project project) {
    return project.getService(DaemonCodeAnalyzer.class);
  }

  public void restart() {
    myRestarts.incrementAndGet();
  }

  public void restart(PsiFile file) {
    myRestarts.incrementAndGet();
  }

  /** Restarts the highlighting of every open file; the reason is for the log. */
  public void restart(Object reason) {
    myRestarts.incrementAndGet();
  }

  public int getRestartCount() {
    return myRestarts.get();
  }
}
