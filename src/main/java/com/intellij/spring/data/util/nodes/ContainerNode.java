package com.intellij.spring.data.util.nodes;

import com.intellij.util.Function;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * A part of a query method name made of parts joined by a delimiter word: its children are the parts, built
 * by the factory, with a leaf for each delimiter between them. A delimiter counts only where a capital
 * letter follows it, so "Order" or "Origin" is not split at "Or".
 */
public abstract class ContainerNode extends QueryNode {
  private Set<QueryNode> myChildren;

  protected ContainerNode(@NotNull String expression) {
    super(expression);
  }

  /** Makes the node of one part; a node that lists its children itself has none. */
  protected Function<String, QueryNode> getChildrenFactory() {
    return null;
  }

  /** The word the parts are joined by; a node that lists its children itself has none. */
  protected String getChildrenNodesDelimiter() {
    return null;
  }

  @NotNull
  public Set<? extends QueryNode> getChildren() {
    if (myChildren == null) {
      Set<QueryNode> children = new LinkedHashSet<>();
      String expression = getExpression();
      String delimiter = getChildrenNodesDelimiter();
      Function<String, QueryNode> factory = getChildrenFactory();
      if (delimiter == null || factory == null) return myChildren = children;
      int start = 0;
      int index = expression.indexOf(delimiter);
      while (index >= 0) {
        int after = index + delimiter.length();
        if (index > start && after < expression.length() && Character.isUpperCase(expression.charAt(after))) {
          children.add(factory.fun(expression.substring(start, index)));
          children.add(new SimpleLeaf(delimiter));
          start = after;
        }
        index = expression.indexOf(delimiter, after);
      }
      children.add(factory.fun(expression.substring(start)));
      myChildren = children;
    }
    return myChildren;
  }
}
