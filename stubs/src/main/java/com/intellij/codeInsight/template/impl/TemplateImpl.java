// Stand-in for the host IDE's TemplateImpl: a live template of a group: its text with $VARIABLE$ places, its variables and the context types it applies in.
package com.intellij.codeInsight.template.impl;

import com.intellij.codeInsight.template.Expression;
import com.intellij.codeInsight.template.Template;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TemplateImpl extends Template {
  public static final String END = "END";
  public static final String SELECTION = "SELECTION";

  private String myKey;
  private final StringBuilder myString;
  private String myGroupName;
  private String myDescription;
  private boolean myDeactivated;
  private boolean myToReformat;
  private boolean myToShortenLongNames;
  private final List<Variable> myVariables = new ArrayList<>();
  private final Set<String> myContextTypes = new LinkedHashSet<>();

  public TemplateImpl(String key, String group) {
    this(key, "", group);
  }

  public TemplateImpl(String key, String string, String group) {
    myKey = key;
    myString = new StringBuilder(string == null ? "" : string);
    myGroupName = group;
  }

  @Override
  public String getKey() {
    return myKey;
  }

  public void setKey(String key) {
    myKey = key;
  }

  public String getGroupName() {
    return myGroupName;
  }

  public void setGroupName(String groupName) {
    myGroupName = groupName;
  }

  @Override
  public String getString() {
    return myString.toString();
  }

  public void setString(String string) {
    myString.setLength(0);
    myString.append(string);
  }

  @Override
  public String getDescription() {
    return myDescription;
  }

  public void setDescription(String description) {
    myDescription = description;
  }

  public boolean isDeactivated() {
    return myDeactivated;
  }

  public void setDeactivated(boolean deactivated) {
    myDeactivated = deactivated;
  }

  /** Whether the template wraps the selected text: its text has a $SELECTION$ place. */
  public boolean isSelectionTemplate() {
    return myString.indexOf("$" + SELECTION + "$") >= 0;
  }

  @Override
  public boolean isToReformat() {
    return myToReformat;
  }

  @Override
  public void setToReformat(boolean toReformat) {
    myToReformat = toReformat;
  }

  @Override
  public boolean isToShortenLongNames() {
    return myToShortenLongNames;
  }

  @Override
  public void setToShortenLongNames(boolean toShortenLongNames) {
    myToShortenLongNames = toShortenLongNames;
  }

  @Override
  public void addVariable(String name, Expression expression, Expression defaultValueExpression, boolean isAlwaysStopAt) {
    myVariables.add(new Variable(name, expression, defaultValueExpression, isAlwaysStopAt));
  }

  @Override
  public void addTextSegment(String text) {
    myString.append(text);
  }

  @Override
  public void addVariableSegment(String name) {
    myString.append('$').append(name).append('$');
  }

  @Override
  public void addEndVariable() {
    addVariableSegment(END);
  }

  public List<Variable> getVariables() {
    return List.copyOf(myVariables);
  }

  /** The context types the template is enabled in, by their class names. */
  public Set<String> getContextTypes() {
    return myContextTypes;
  }

  public void setContextEnabled(Class<?> contextType, boolean enabled) {
    if (enabled) myContextTypes.add(contextType.getName());
    else myContextTypes.remove(contextType.getName());
  }

  /** A variable of the template: its expression, default value and whether the editing stops at it. */
  public record Variable(String name, Expression expression, Expression defaultValueExpression, boolean alwaysStopAt) {
  }
}
