package com.intellij.spring.facet;

import com.intellij.facet.FacetConfiguration;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.SimpleModificationTracker;
import com.intellij.spring.SpringApiIcons;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * The settings of a Spring facet: the file sets the user configured, and those that parts of the
 * plug-in found and registered.
 */
public class SpringFacetConfiguration implements FacetConfiguration {
  private final Set<SpringFileSet> myFileSets = new LinkedHashSet<>();
  private final Map<String, SpringFileSet> myAutodetectedFileSets = new LinkedHashMap<>();
  private final SimpleModificationTracker mySettingsModificationTracker = new SimpleModificationTracker();
  private SpringFacet myFacet;

  void setFacet(@NotNull SpringFacet facet) {
    myFacet = facet;
  }

  /**
   * The file sets the user configured.
   */
  @NotNull
  public Set<SpringFileSet> getFileSets() {
    return Collections.unmodifiableSet(myFileSets);
  }

  /**
   * The file sets that parts of the plug-in registered, one for each id.
   */
  @NotNull
  public Set<SpringFileSet> getAutodetectedFileSets() {
    return new LinkedHashSet<>(myAutodetectedFileSets.values());
  }

  /**
   * Adds a configured file set; the settings change.
   */
  private void addFileSet(@NotNull SpringFileSet fileSet) {
    if (myFileSets.add(fileSet)) setModified();
  }

  /**
   * Makes a new configured file set of XML context files with the id and name, and adds it.
   */
  @NotNull
  public SpringFileSet createXmlContextDescriptor(@NonNls @NotNull String id, @NotNull String name) {
    if (myFacet == null) throw new IllegalStateException("the configuration belongs to no facet");
    SpringFileSet fileSet = new ConfiguredFileSet(SpringFileSetData.create(id, name), myFacet);
    addFileSet(fileSet);
    return fileSet;
  }

  /**
   * Keeps a file set that was found rather than configured; a later set of the same id replaces
   * it.
   */
  public void registerAutodetectedFileSet(@NotNull SpringFileSet fileSet) {
    myAutodetectedFileSets.put(fileSet.getId(), fileSet);
  }

  private void setModified() {
    mySettingsModificationTracker.incModificationCount();
  }

  /**
   * Counts the changes of the configured file sets.
   */
  @NotNull
  public ModificationTracker getSettingsModificationTracker() {
    return mySettingsModificationTracker;
  }

  /**
   * A file set the user configured.
   */
  private static final class ConfiguredFileSet extends SpringFileSet {
    ConfiguredFileSet(@NotNull SpringFileSetData data, @NotNull SpringFacet facet) {
      super(data, facet);
    }

    @Override
    public Icon getIcon() {
      return SpringApiIcons.FileSet;
    }

    @Override
    public String toString() {
      return getName();
    }
  }
}
