// Stand-in for the host IDE's PsiModificationTracker: counts changes of the project's PSI. MODIFICATION_COUNT, given
// as a cached value dependency, stands for this count of the project.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.psi.impl.PsiModificationTrackerImpl;

public interface PsiModificationTracker extends ModificationTracker {
  Key<?> MODIFICATION_COUNT = Key.create("MODIFICATION_COUNT");

  static PsiModificationTracker getInstance(Project project) {
    PsiModificationTracker registered = project.getService(PsiModificationTracker.class);
    return registered != null ? registered : project.getService(PsiModificationTrackerImpl.class);
  }
}
