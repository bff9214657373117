package com.intellij.spring.contexts.model.graph;

/**
 * How one local model brings in another.
 */
public enum LocalModelDependencyType {
  IMPORT,
  COMPONENT_SCAN,
  UNKNOWN
}
