// Stand-in for the host IDE's CachedValuesManagerImpl: cached values that remember the modification counts of their
// dependencies when computed and compute again once one of them has changed.
package com.intellij.psi.impl;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@Service(Service.Level.PROJECT)
public final class CachedValuesManagerImpl extends CachedValuesManager {
  private final Project myProject;

  public CachedValuesManagerImpl(Project project) {
    myProject = project;
  }

  @Override
  public <T, D extends UserDataHolder> T getCachedValue(D dataHolder, Key<CachedValue<T>> key, CachedValueProvider<T> provider,
                                                       boolean trackValue) {
    CachedValue<T> value = dataHolder.getUserData(key);
    if (value == null) {
      CachedValue<T> created = new CachedValueImpl<>(provider, trackValue);
      if (dataHolder instanceof UserDataHolderBase base) {
        value = base.putUserDataIfAbsent(key, created);
      }
      else {
        synchronized (dataHolder) {
          value = dataHolder.getUserData(key);
          if (value == null) {
            dataHolder.putUserData(key, created);
            value = created;
          }
        }
      }
    }
    return value.getValue();
  }

  @Override
  public <T> CachedValue<T> createCachedValue(CachedValueProvider<T> provider, boolean trackValue) {
    return new CachedValueImpl<>(provider, trackValue);
  }

  /** The count that stands for a dependency now; -1 (never up to date) for an invalid PSI element. */
  private long stampOf(Object dependency) {
    if (dependency instanceof ModificationTracker tracker) return tracker.getModificationCount();
    if (dependency == PsiModificationTracker.MODIFICATION_COUNT) return PsiModificationTracker.getInstance(myProject).getModificationCount();
    if (dependency instanceof PsiElement element) {
      if (!element.isValid()) return -1;
      Project project = element.getProject();
      return PsiModificationTracker.getInstance(project == null ? myProject : project).getModificationCount();
    }
    // In this stub, any other dependency, such as a Document, counts as 0 and so never makes the
    // value stale. The IDE uses a document's modification stamp and reports any other type as a
    // wrong dependency.
    return 0;
  }

  private static void flatten(Object item, List<Object> result) {
    if (item == null) return;
    if (item instanceof Object[] array) Arrays.stream(array).forEach(element -> flatten(element, result));
    else if (item instanceof Collection<?> collection) collection.forEach(element -> flatten(element, result));
    else result.add(item);
  }

  private final class CachedValueImpl<T> implements CachedValue<T> {
    private final CachedValueProvider<T> myProvider;
    private final boolean myTrackValue;
    private boolean myComputed;
    private T myValue;
    private Object[] myDependencies;
    private long[] myStamps;

    CachedValueImpl(CachedValueProvider<T> provider, boolean trackValue) {
      myProvider = provider;
      myTrackValue = trackValue;
    }

    @Override
    public synchronized T getValue() {
      if (!hasUpToDateValue()) {
        CachedValueProvider.Result<T> result = myProvider.compute();
        List<Object> dependencies = new ArrayList<>();
        T value = result == null ? null : result.getValue();
        if (result != null) flatten(result.getDependencyItems(), dependencies);
        if (myTrackValue && (value instanceof ModificationTracker || value instanceof PsiElement)) dependencies.add(value);
        long[] stamps = new long[dependencies.size()];
        for (int i = 0; i < stamps.length; i++) stamps[i] = stampOf(dependencies.get(i));
        myValue = value;
        myDependencies = dependencies.toArray();
        myStamps = stamps;
        myComputed = true;
      }
      return myValue;
    }

    private boolean hasUpToDateValue() {
      if (!myComputed) return false;
      for (int i = 0; i < myDependencies.length; i++) {
        if (myStamps[i] < 0 || stampOf(myDependencies[i]) != myStamps[i]) return false;
      }
      return true;
    }
  }
}
