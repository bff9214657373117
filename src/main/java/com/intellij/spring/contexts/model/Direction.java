package com.intellij.spring.contexts.model;

/**
 * What a walk over models does after visiting one model.
 */
public enum Direction {
  /** Go on, into the models related to this one. */
  TRAVERSE,
  /** Go on, but not into the models related to this one. */
  SKIP_CHILDREN,
  /** End the walk. */
  STOP
}
