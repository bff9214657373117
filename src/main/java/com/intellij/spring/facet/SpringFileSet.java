package com.intellij.spring.facet;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.pointers.VirtualFilePointer;
import com.intellij.openapi.vfs.pointers.VirtualFilePointerManager;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A named set of configuration files that makes up one Spring context of a facet.
 */
public abstract class SpringFileSet {
  @NotNull private final SpringFileSetData myData;
  @NotNull private final SpringFacet myFacet;

  protected SpringFileSet(@NotNull SpringFileSetData data, @NotNull SpringFacet facet) {
    myData = data;
    myFacet = facet;
  }

  /**
   * A copy of the original set, of the same facet, that changes independently of it.
   */
  protected SpringFileSet(@NotNull SpringFileSet original) {
    this(original.getData().copy(), original.getFacet());
  }

  @NotNull
  public String getId() {
    return myData.getId();
  }

  @NotNull
  public String getName() {
    return myData.getName();
  }

  @NotNull
  public SpringFileSetData getData() {
    return myData;
  }

  @NotNull
  public SpringFacet getFacet() {
    return myFacet;
  }

  public abstract Icon getIcon();

  /**
   * Whether the set was found by the plug-in rather than configured by the user.
   */
  public boolean isAutodetected() {
    return false;
  }

  /**
   * Pointers to the configuration files, in the order they were added.
   */
  @NotNull
  public Set<VirtualFilePointer> getFiles() {
    return toPointers(myData.getFiles());
  }

  public void addFile(@NotNull VirtualFile file) {
    addFile(file.getUrl());
  }

  public void addFile(@NonNls @NotNull String url) {
    myData.addFile(url);
  }

  /**
   * Whether the file is one of the set's configuration files.
   */
  public boolean hasFile(@Nullable VirtualFile file) {
    return file != null && myData.getFiles().contains(file.getUrl());
  }

  /**
   * The file sets of the facet whose contexts are parents of this one.
   */
  @NotNull
  public Set<SpringFileSet> getDependencyFileSets() {
    Set<String> ids = myData.getDependencies();
    Set<SpringFileSet> dependencies = new LinkedHashSet<>();
    if (ids.isEmpty()) return dependencies;
    for (SpringFileSet set : SpringFileSetService.getInstance().getAllSets(myFacet)) {
      if (ids.contains(set.getId())) dependencies.add(set);
    }
    return dependencies;
  }

  /**
   * The properties files that the context reads.
   */
  @NotNull
  public Set<VirtualFilePointer> getPropertiesFiles() {
    return toPointers(myData.getPropertiesFiles());
  }

  @NotNull
  public Set<String> getActiveProfiles() {
    return myData.getActiveProfiles();
  }

  public void setActiveProfiles(@NotNull Set<String> activeProfiles) {
    myData.setActiveProfiles(activeProfiles);
  }

  @NotNull
  private static Set<VirtualFilePointer> toPointers(@NotNull Iterable<String> urls) {
    Set<VirtualFilePointer> pointers = new LinkedHashSet<>();
    VirtualFilePointerManager manager = VirtualFilePointerManager.getInstance();
    for (String url : urls) pointers.add(manager.create(url, null, null));
    return pointers;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof SpringFileSet other && getId().equals(other.getId()) && myFacet.equals(other.myFacet);
  }

  @Override
  public int hashCode() {
    return getId().hashCode();
  }
}
