// Stand-in for the host IDE's live Template: a text with $VARIABLE$ places, filled when the template is expanded.
package com.intellij.codeInsight.template;

public abstract class Template {
  public abstract String getKey();

  public abstract String getString();

  public abstract String getDescription();

  public abstract boolean isToReformat();

  public abstract void setToReformat(boolean toReformat);

  /** Whether the expanded text's qualified class names are shortened (with imports). */
  public abstract boolean isToShortenLongNames();

  public abstract void setToShortenLongNames(boolean toShortenLongNames);

  /** Adds a variable with its expression; alwaysStopAt makes the editing stop at it. */
  public abstract void addVariable(String name, Expression expression, Expression defaultValueExpression, boolean isAlwaysStopAt);

  public abstract void addTextSegment(String text);

  public abstract void addVariableSegment(String name);

  public abstract void addEndVariable();
}
