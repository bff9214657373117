package com.intellij.spring.facet;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * What a file set is made of, as stored in the facet settings: its id and name, the URLs of its
 * configuration and properties files, the ids of the file sets it depends on and its active
 * profiles.
 */
public final class SpringFileSetData {
  @NotNull private final String myId;
  @NotNull private String myName;
  private final List<String> myFiles = new ArrayList<>();
  private final Set<String> myPropertiesFiles = new LinkedHashSet<>();
  private final Set<String> myDependencies = new LinkedHashSet<>();
  private final Set<String> myActiveProfiles = new LinkedHashSet<>();

  private SpringFileSetData(@NotNull String id, @NotNull String name) {
    myId = id;
    myName = name;
  }

  @NotNull
  public static SpringFileSetData create(@NonNls @NotNull String id, @NotNull String name) {
    return new SpringFileSetData(id, name);
  }

  /**
   * A copy that changes independently of this one.
   */
  @NotNull
  public SpringFileSetData copy() {
    SpringFileSetData copy = new SpringFileSetData(myId, myName);
    copy.myFiles.addAll(myFiles);
    copy.myPropertiesFiles.addAll(myPropertiesFiles);
    copy.myDependencies.addAll(myDependencies);
    copy.myActiveProfiles.addAll(myActiveProfiles);
    return copy;
  }

  @NotNull
  public String getId() {
    return myId;
  }

  @NotNull
  public String getName() {
    return myName;
  }

  public void setName(@NotNull String name) {
    myName = name;
  }

  /**
   * The URLs of the configuration files, in the order they were added.
   */
  @NotNull
  public List<String> getFiles() {
    return myFiles;
  }

  public void addFile(@NotNull String url) {
    if (!myFiles.contains(url)) myFiles.add(url);
  }

  @NotNull
  public Set<String> getPropertiesFiles() {
    return myPropertiesFiles;
  }

  public void addPropertiesFile(@NotNull String url) {
    myPropertiesFiles.add(url);
  }

  /**
   * The ids of the file sets whose contexts are parents of this one.
   */
  @NotNull
  public Set<String> getDependencies() {
    return myDependencies;
  }

  public void addDependency(@NonNls @NotNull String id) {
    myDependencies.add(id);
  }

  @NotNull
  public Set<String> getActiveProfiles() {
    return myActiveProfiles;
  }

  public void setActiveProfiles(@NotNull Set<String> activeProfiles) {
    myActiveProfiles.clear();
    myActiveProfiles.addAll(activeProfiles);
  }
}
