package com.intellij.spring.data.util.nodes;

import com.intellij.openapi.util.text.StringUtil;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A property of the domain class named in a query method name, followed by an optional keyword of its own
 * (an operator, a sort direction). "NameLike" is the property "name" with the keyword "Like".
 */
public abstract class PropertyNode extends QueryNode {
  private final String myKeyword;

  protected PropertyNode(@NotNull String expression) {
    super(expression);
    myKeyword = findKeyword(expression);
  }

  /** Every keyword that may follow the property in this kind of node. */
  @NotNull
  public abstract Set<String> getPropertyKeywords();

  /** The keyword the expression ends with, or null when it has none. */
  @Nullable
  protected abstract String findKeyword(@NotNull String expression);

  /** The keyword that follows the property, or "" when there is none. */
  @NotNull
  public String getKeyword() {
    return myKeyword == null ? "" : myKeyword;
  }

  /** Whether the property has no keyword of its own, so the default operator applies. */
  public boolean isDefaultKeyword() {
    return myKeyword == null;
  }

  /** The property path without its keyword, decapitalized: "AddressZipLike" gives "addressZip". */
  @NotNull
  public String getPropertyName() {
    String expression = getExpression();
    String name = expression.substring(0, expression.length() - getKeyword().length());
    if (name.startsWith("_")) name = name.substring(1);
    return StringUtil.decapitalize(name);
  }
}
