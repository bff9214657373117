// Stand-in for the host IDE's PsiModificationTrackerImpl: the project's PSI change counter; loaders and edits
// call incCounter().
package com.intellij.psi.impl;

import com.intellij.openapi.components.Service;
import com.intellij.psi.util.PsiModificationTracker;

import java.util.concurrent.atomic.AtomicLong;

@Service(Service.Level.PROJECT)
public final class PsiModificationTrackerImpl implements PsiModificationTracker {
  private final AtomicLong myCount = new AtomicLong();

  public void incCounter() {
    myCount.incrementAndGet();
  }

  @Override
  public long getModificationCount() {
    return myCount.get();
  }
}
