package com.intellij.spring.data.util;

import com.intellij.spring.data.util.nodes.ContainerNode;
import com.intellij.spring.data.util.nodes.QueryNode;
import com.intellij.spring.data.util.nodes.RootNode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * The parse of a query method name as Spring Data reads it: the subject up to the first "By" ("findBy",
 * "countDistinctBy", "findFirst10By"), then the criteria joined by "Or" and "And", then an optional "OrderBy"
 * part. A name without a subject is read as criteria only.
 */
public class QueryTree {
  private static final Pattern SUBJECT =
    Pattern.compile("^(find|read|get|query|search|stream|count|exists|delete|remove)(\\p{Lu}.*?)??By");

  private final RootNode myRoot;

  public QueryTree(@NotNull String methodName) {
    Matcher matcher = SUBJECT.matcher(methodName);
    if (matcher.find()) {
      myRoot = new RootNode(methodName.substring(matcher.end()), matcher.group());
    }
    else {
      myRoot = new RootNode(methodName, null);
    }
  }

  @NotNull
  public RootNode getRoot() {
    return myRoot;
  }

  /** The leaves of the parse in the order of the name: their texts put together give the name back. */
  public QueryNode @NotNull [] toLeavesArray() {
    List<QueryNode> leaves = new ArrayList<>();
    collect(myRoot, leaves);
    return leaves.toArray(new QueryNode[0]);
  }

  private static void collect(QueryNode node, List<QueryNode> leaves) {
    if (node instanceof ContainerNode container) {
      for (QueryNode child : container.getChildren()) collect(child, leaves);
    }
    else {
      leaves.add(node);
    }
  }
}
