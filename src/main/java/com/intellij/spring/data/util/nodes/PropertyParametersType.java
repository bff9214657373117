package com.intellij.spring.data.util.nodes;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The operators of a property criterion in a query method name, with the keywords that spell each one and the
 * number of method arguments it takes. The order is the order they are tried in: a longer keyword before a
 * shorter one it ends with.
 */
public enum PropertyParametersType {
  BETWEEN(2, "IsBetween", "Between"),
  IS_NOT_NULL(0, "IsNotNull", "NotNull"),
  IS_NULL(0, "IsNull", "Null"),
  LESS_THAN_EQUAL(1, "IsLessThanEqual", "LessThanEqual"),
  LESS_THAN(1, "IsLessThan", "LessThan"),
  GREATER_THAN_EQUAL(1, "IsGreaterThanEqual", "GreaterThanEqual"),
  GREATER_THAN(1, "IsGreaterThan", "GreaterThan"),
  BEFORE(1, "IsBefore", "Before"),
  AFTER(1, "IsAfter", "After"),
  NOT_LIKE(1, "IsNotLike", "NotLike"),
  LIKE(1, "IsLike", "Like"),
  STARTING_WITH(1, "IsStartingWith", "StartingWith", "StartsWith"),
  ENDING_WITH(1, "IsEndingWith", "EndingWith", "EndsWith"),
  IS_NOT_EMPTY(0, "IsNotEmpty", "NotEmpty"),
  IS_EMPTY(0, "IsEmpty", "Empty"),
  NOT_CONTAINING(1, "IsNotContaining", "NotContaining", "NotContains"),
  CONTAINING(1, "IsContaining", "Containing", "Contains"),
  NOT_IN(1, "IsNotIn", "NotIn"),
  IN(1, "IsIn", "In"),
  NEAR(1, "IsNear", "Near"),
  WITHIN(1, "IsWithin", "Within"),
  REGEX(1, "MatchesRegex", "Matches", "Regex"),
  EXISTS(0, "Exists"),
  TRUE(0, "IsTrue", "True"),
  FALSE(0, "IsFalse", "False"),
  NEGATING_SIMPLE_PROPERTY(1, "IsNot", "Not"),
  SIMPLE_PROPERTY(1, "Is", "Equals");

  private final int myArgumentsNumber;
  private final List<String> myKeywords;

  PropertyParametersType(int argumentsNumber, String... keywords) {
    myArgumentsNumber = argumentsNumber;
    myKeywords = List.of(keywords);
  }

  /** How many method parameters the criterion binds. */
  public int getArgumentsNumber() {
    return myArgumentsNumber;
  }

  @NotNull
  public List<String> getKeywords() {
    return myKeywords;
  }
}
