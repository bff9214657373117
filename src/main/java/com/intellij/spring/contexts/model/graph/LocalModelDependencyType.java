package com.intellij.spring.contexts.model.graph;

/**
 * How one local model brings in another.
 */
public enum LocalModelDependencyType {
  IMPORT,
  COMPONENT_SCAN,
  /** Brought in by an @Enable... annotation (such as the auto-configuration that @EnableAutoConfiguration turns on). */
  ENABLE_ANNO,
  UNKNOWN
}
