/*
 * Splits an OrderBy expression into its property path and a trailing sort direction. The
 * PropertyNode constructor calls findKeyword, which accepts "Asc" or "Desc" as the keyword only
 * when property text stays before it.
 */
package com.intellij.spring.data.util.nodes;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A property of an OrderBy part, with its sort direction: "AgeDesc".
 */
public class OrderPropertyNode extends PropertyNode {
  private static final Set<String> DIRECTIONS = new LinkedHashSet<>(Set.of("Asc", "Desc"));

  public OrderPropertyNode(@NotNull String expression) {
    super(expression);
  }

  @NotNull
  @Override
  public Set<String> getPropertyKeywords() {
    return DIRECTIONS;
  }

  @Nullable
  @Override
  protected String findKeyword(@NotNull String expression) {
    for (String direction : DIRECTIONS) {
      // "AgeDesc" ends with "Desc" and is longer than 4, so "Desc" is the keyword; a bare "Desc"
      // has equal length, gets no keyword and stays a property.
      if (expression.endsWith(direction) && expression.length() > direction.length()) return direction;
    }
    return null;
  }
}
