package com.intellij.spring.data.util.nodes;

import org.jetbrains.annotations.NotNull;

/**
 * A fixed word of a query method name: the subject ("findBy", "countDistinctBy"), "And", "Or", "OrderBy".
 */
public class SimpleLeaf extends QueryNode {
  public SimpleLeaf(@NotNull String expression) {
    super(expression);
  }
}
