package com.intellij.spring.perspectives.diagrams.beans;

import com.intellij.openapi.module.Module;
import com.intellij.spring.CommonSpringModel;

import javax.swing.Icon;

import org.jetbrains.annotations.Nullable;

/**
 * A node of a Spring diagram: it wraps a Spring element and can be written as an FQN string, from
 * which the node can be found again.
 */
public interface SpringElementWrapper<T> {
  /**
   * The wrapped element.
   */
  T getWrapped();

  String getName();

  @Nullable
  Icon getIcon();

  @Nullable
  Module getModule();

  /**
   * The Spring model in which the element's relations are looked up.
   */
  @Nullable
  CommonSpringModel getProcessingSpringModel(boolean local);

  /**
   * The string that identifies the element in its project, or null when there is none now.
   */
  @Nullable
  String getFqn();
}
