package com.intellij.spring.facet;

import com.intellij.openapi.vfs.pointers.VirtualFilePointer;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * A named set of configuration files that makes up one Spring context of a facet.
 */
public abstract class SpringFileSet {
  @NotNull
  public abstract String getId();

  @NotNull
  public abstract String getName();

  /**
   * The file sets whose contexts are parents of this one.
   */
  @NotNull
  public abstract Set<SpringFileSet> getDependencyFileSets();

  /**
   * The properties files that the context reads.
   */
  @NotNull
  public abstract Set<VirtualFilePointer> getPropertiesFiles();
}
