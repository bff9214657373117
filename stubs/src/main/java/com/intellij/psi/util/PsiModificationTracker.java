// Stand-in for the host IDE's PsiModificationTracker: counts changes of the project's PSI. MODIFICATION_COUNT, given
// as a cached value dependency, stands for this count of the project.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.psi.impl.PsiModificationTrackerImpl;

public interface PsiModificationTracker extends ModificationTracker {
  Key<?> MODIFICATION_COUNT = Key.create("MODIFICATION_COUNT");

  /** The older name of the same count. */
  Key<?> OUT_OF_CODE_BLOCK_MODIFICATION_COUNT = MODIFICATION_COUNT;

  /** The topic on which the project's PSI changes are announced. */
  com.intellij.util.messages.Topic<Listener> TOPIC = new com.intellij.util.messages.Topic<>("modification tracker", Listener.class);

  /** Told of every change of the project's PSI. */
  interface Listener {
    void modificationCountChanged();
  }

  static PsiModificationTracker getInstance(Project project) {
    PsiModificationTracker registered = project.getService(PsiModificationTracker.class);
    return registered != null ? registered : project.getService(PsiModificationTrackerImpl.class);
  }

  /** The counter of the PSI changes of one language; the stand-in counts all the project's changes, which covers them. */
  default ModificationTracker forLanguage(com.intellij.lang.Language language) {
    return this;
  }
}
