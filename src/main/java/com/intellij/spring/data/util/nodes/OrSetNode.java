/*
 * Criteria node built by RootNode; it supplies ContainerNode with Or as the children delimiter and
 * a factory wrapping each child expression in an OrNode.
 */
package com.intellij.spring.data.util.nodes;

import com.intellij.util.Function;

import org.jetbrains.annotations.NotNull;

public class OrSetNode extends ContainerNode {

  public OrSetNode(@NotNull String expression) {
    super(expression);
  }

  @Override
  protected Function<String, QueryNode> getChildrenFactory() {
    return new Function<String, QueryNode>() {
      public QueryNode fun(String s) {
        return new OrNode(s);
      }
    };
  }

  @Override
  protected String getChildrenNodesDelimiter() {
    return "Or";
  }
}
