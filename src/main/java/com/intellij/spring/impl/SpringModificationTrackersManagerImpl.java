/*
 * Keeps one modification counter for each kind of Spring model change: active profiles, multiple
 * contexts, custom bean parsers and endpoints. It also keeps a tracker over the project's outer
 * models. Callers build cached values that depend on the trackers returned by the getters, and
 * call the matching fire method to increment a counter, which makes those cached values stale on
 * their next access. Disposal only writes a log line.
 */
package com.intellij.spring.impl;

import com.intellij.lang.OuterModelsModificationTracker;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.SimpleModificationTracker;
import com.intellij.spring.SpringModificationTrackersManager;
import com.intellij.spring.util.CommonUtil;

import org.jetbrains.annotations.NotNull;

public class SpringModificationTrackersManagerImpl extends SpringModificationTrackersManager implements Disposable {
  private static final Logger LOG = Logger.getInstance(SpringModificationTrackersManagerImpl.class);

  /**
   * Each SimpleModificationTracker starts at zero and grows only through incModificationCount, so
   * a cache that recorded an older count can tell that it must recompute.
   */
  private final SimpleModificationTracker profilesModificationTracker = new SimpleModificationTracker();
  private final SimpleModificationTracker multipleContextsModificationTracker = new SimpleModificationTracker();
  private final SimpleModificationTracker customBeanParserModificationTracker = new SimpleModificationTracker();
  private final SimpleModificationTracker endpointsModificationTracker = new SimpleModificationTracker();
  private final OuterModelsModificationTracker outerModelsModificationTracker;


  public SpringModificationTrackersManagerImpl(@NotNull Project project) {
    // This manager is passed as the Disposable argument, so the outer models tracker's lifetime is
    // tied to this service; the two boolean flags are passed through unchanged.
    outerModelsModificationTracker = new OuterModelsModificationTracker(project, this, true, true);
  }

  @Override
  public ModificationTracker getProfilesModificationTracker() {
    return profilesModificationTracker;
  }

  @Override
  public ModificationTracker getMultipleContextsModificationTracker() {
    return multipleContextsModificationTracker;
  }

  @Override
  public ModificationTracker getCustomBeanParserModificationTracker() {
    return customBeanParserModificationTracker;
  }

  @Override
  public ModificationTracker getEndpointsModificationTracker() {
    return endpointsModificationTracker;
  }

  /**
   * After this call, any cached value that depends on getProfilesModificationTracker is recomputed
   * on its next access; the same holds for the two fire methods below and their trackers.
   */
  @Override
  public void fireActiveProfilesChanged() {
    profilesModificationTracker.incModificationCount();
  }

  @Override
  public void fireMultipleContextsChanged() {
    multipleContextsModificationTracker.incModificationCount();
  }

  @Override
  public void fireCustomBeanParserChanged() {
    customBeanParserModificationTracker.incModificationCount();
  }

  @Override
  public ModificationTracker getOuterModelsModificationTracker() {
    return outerModelsModificationTracker;
  }

  @Override
  public Object[] getOuterModelsDependencies() {
    // A new array is built on each call and holds only the outer models tracker, which lets
    // callers pass it straight to a cache as its dependency list.
    return new Object[]{outerModelsModificationTracker};
  }

  @Override
  public void dispose() {
    // Nothing is released here; the only work is logging the disposal.
    LOG.info(CommonUtil.getLogMessage(getClass(), "disposing ..."));
  }

}
