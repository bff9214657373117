/*
 * Child node built by OrSetNode's factory; it supplies ContainerNode with And as the children
 * delimiter and a factory wrapping each child expression in a SelectPropertyNode.
 */
package com.intellij.spring.data.util.nodes;

import com.intellij.util.Function;

import org.jetbrains.annotations.NotNull;

public class OrNode extends ContainerNode {
  public OrNode(@NotNull String expression) {
    super(expression);
  }

  @Override
  protected Function<String,QueryNode> getChildrenFactory() {
    return new Function<String, QueryNode>() {
      public QueryNode fun(String expression) {
        return new SelectPropertyNode(expression);
      }
    };
  }

  @Override
  protected String getChildrenNodesDelimiter() {
    return "And";
  }
}
