/*
 * Top of a method name's query tree, holding its children in insertion order: an optional
 * method-type leaf, the criteria, then ordering parts.
 */
package com.intellij.spring.data.util.nodes;

import com.intellij.openapi.util.text.StringUtil;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class RootNode extends ContainerNode {
  private final Set<QueryNode> nodes = new LinkedHashSet<QueryNode>();

  public RootNode(@NotNull String expression, String methodType) {
    super(expression);
    if (!StringUtil.isEmptyOrSpaces(methodType)) {
      nodes.add(new SimpleLeaf(methodType));
    }

    // Drops separators but keeps empty parts: NameAndAgeOrderByAgeDesc gives an OrSetNode for
    // NameAndAge, an OrderBy leaf, then an OrderByNode for AgeDesc.
    final List<String> splitList = StringUtil.split(expression, "OrderBy", true, false);
    for (int i = 0; i < splitList.size(); i++) {
      final String splitted = splitList.get(i);
      if (i == 0) {
        nodes.add(new OrSetNode(splitted));
      } else {
        nodes.add(new OrderByNode(splitted));
      }
      if (i != splitList.size() -1) nodes.add(new SimpleLeaf("OrderBy"));
    }
  }

  @Override
  @NotNull
  public Set<? extends QueryNode> getChildren() {
    return nodes;
  }
}
