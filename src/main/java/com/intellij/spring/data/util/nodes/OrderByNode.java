/*
 * Splits the order-by part into one leaf per sort property by scanning for direction words, in
 * place of the container's delimiter split.
 */
package com.intellij.spring.data.util.nodes;

import com.intellij.util.Function;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * The part of a query method name after "OrderBy": properties each closed by a sort direction,
 * "AgeDescNameAsc" gives "AgeDesc" and "NameAsc".
 */
public class OrderByNode extends ContainerNode {
  public OrderByNode(@NotNull String expression) {
    super(expression);
  }

  @Override
  protected Function<String, QueryNode> getChildrenFactory() {
    return OrderPropertyNode::new;
  }

  @Override
  protected String getChildrenNodesDelimiter() {
    return "";
  }

  @NotNull
  @Override
  public Set<? extends QueryNode> getChildren() {
    Set<QueryNode> children = new LinkedHashSet<>();
    String expression = getExpression();
    int start = 0;
    for (int i = 0; i < expression.length(); i++) {
      for (String direction : new String[]{"Desc", "Asc"}) {
        int end = i + direction.length();
        // A direction closes a child only when text precedes it since the last cut and it either
        // ends the expression or is followed by a capital letter. So "AgeDescNameAsc" is cut after
        // 7 characters and after 14, while "Description" stays whole.
        if (expression.startsWith(direction, i) && i > start &&
            (end == expression.length() || Character.isUpperCase(expression.charAt(end)))) {
          children.add(new OrderPropertyNode(expression.substring(start, end)));
          start = end;
          // Setting i to end minus one lets the loop's increment resume scanning right after the
          // cut.
          i = end - 1;
          break;
        }
      }
    }
    // Any text after the last direction becomes a child without a direction. An empty expression
    // still yields one empty child, so the set returned always has at least one child.
    if (start < expression.length() || children.isEmpty()) children.add(new OrderPropertyNode(expression.substring(start)));
    return children;
  }
}
