package com.intellij.spring.data.util.nodes;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A criterion of a query method name: a property, an optional operator keyword and an optional "IgnoreCase".
 * Its type tells which operator it uses and so how many arguments it binds.
 */
public class SelectPropertyNode extends PropertyNode {
  private static final String[] IGNORE_CASE = {"IgnoreCase", "IgnoringCase"};

  public SelectPropertyNode(@NotNull String expression) {
    super(expression);
  }

  @NotNull
  @Override
  public Set<String> getPropertyKeywords() {
    Set<String> keywords = new LinkedHashSet<>();
    for (PropertyParametersType type : PropertyParametersType.values()) keywords.addAll(type.getKeywords());
    return keywords;
  }

  @Nullable
  @Override
  protected String findKeyword(@NotNull String expression) {
    String ignoreCase = "";
    for (String suffix : IGNORE_CASE) {
      if (expression.endsWith(suffix) && expression.length() > suffix.length()) {
        ignoreCase = suffix;
        expression = expression.substring(0, expression.length() - suffix.length());
        break;
      }
    }
    String keyword = findTypeKeyword(expression);
    if (keyword == null) return ignoreCase.isEmpty() ? null : ignoreCase;
    return keyword + ignoreCase;
  }

  /** The operator keyword the text ends with (with a property before it), tried in the operators' order. */
  @Nullable
  private static String findTypeKeyword(@NotNull String expression) {
    for (PropertyParametersType type : PropertyParametersType.values()) {
      for (String keyword : type.getKeywords()) {
        if (expression.endsWith(keyword) && expression.length() > keyword.length()) return keyword;
      }
    }
    return null;
  }

  /** The operator of the criterion; a property without a keyword is a plain equality. */
  @NotNull
  public PropertyParametersType getType() {
    String keyword = getKeyword();
    for (String suffix : IGNORE_CASE) {
      if (keyword.endsWith(suffix)) keyword = keyword.substring(0, keyword.length() - suffix.length());
    }
    for (PropertyParametersType type : PropertyParametersType.values()) {
      if (type.getKeywords().contains(keyword)) return type;
    }
    return PropertyParametersType.SIMPLE_PROPERTY;
  }
}
