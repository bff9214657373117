package com.intellij.spring.model;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * The profiles under which a bean is defined.
 */
public interface SpringProfile {
  String DEFAULT_PROFILE_NAME = "default";

  Set<String> DEFAULT_PROFILE_NAMES = Set.of(DEFAULT_PROFILE_NAME);

  /**
   * The profile of beans that name none.
   */
  SpringProfile DEFAULT = () -> DEFAULT_PROFILE_NAMES;

  @NotNull
  Set<String> getNames();
}
