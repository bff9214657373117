// Stand-in for the host IDE's property PSI: one key=value entry of a properties file, with its key and value.
package com.intellij.lang.properties.psi.impl;

import com.intellij.lang.properties.IProperty;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.impl.source.TextRangePsiElement;

public final class PropertyImpl extends TextRangePsiElement implements IProperty, PsiNamedElement, com.intellij.lang.properties.psi.Property {
  private final String myKey;
  private final String myValue;

  private PropertyImpl(PsiFile file, TextRange range, String key, String value) {
    super(file, file, range);
    myKey = key;
    myValue = value;
  }

  /** The property of the logical line from start to end, or null for a blank or comment line. */
  static PropertyImpl parse(PsiFile file, int start, int end) {
    String text = file.getText();
    int keyStart = start;
    while (keyStart < end && Character.isWhitespace(text.charAt(keyStart))) keyStart++;
    if (keyStart >= end || text.charAt(keyStart) == '#' || text.charAt(keyStart) == '!') return null;
    int keyEnd = keyStart;
    StringBuilder key = new StringBuilder();
    while (keyEnd < end) {
      char c = text.charAt(keyEnd);
      if (c == '\\' && keyEnd + 1 < end) {
        key.append(text.charAt(keyEnd + 1));
        keyEnd += 2;
        continue;
      }
      if (c == '=' || c == ':' || Character.isWhitespace(c)) break;
      key.append(c);
      keyEnd++;
    }
    int valueStart = keyEnd;
    while (valueStart < end && (text.charAt(valueStart) == ' ' || text.charAt(valueStart) == '\t')) valueStart++;
    if (valueStart < end && (text.charAt(valueStart) == '=' || text.charAt(valueStart) == ':')) valueStart++;
    while (valueStart < end && (text.charAt(valueStart) == ' ' || text.charAt(valueStart) == '\t')) valueStart++;
    String value = text.substring(valueStart, end).replaceAll("\\\\\r?\n[ \t]*", "").stripTrailing();
    int rangeEnd = end > start && text.charAt(end - 1) == '\r' ? end - 1 : end;
    PropertyImpl property = new PropertyImpl(file, new TextRange(keyStart, Math.max(rangeEnd, keyEnd)), key.toString(), value);
    property.myChildren.add(new PropertyKeyImpl(file, property, new TextRange(keyStart, keyEnd)));
    int valueEnd = Math.max(valueStart, rangeEnd);
    while (valueEnd > valueStart && Character.isWhitespace(text.charAt(valueEnd - 1))) valueEnd--;
    property.myChildren.add(new PropertyValueImpl(file, property, new TextRange(valueStart, valueEnd)));
    return property;
  }

  @Override
  public String getKey() {
    return myKey;
  }

  public String getValue() {
    return myValue;
  }

  /** The token of the value, or null when the property has no value element. */
  public com.intellij.lang.ASTNode getValueNode() {
    for (PsiElement child : myChildren) {
      if (child instanceof PropertyValueImpl value) return value.getNode();
    }
    return null;
  }

  @Override
  public String getName() {
    return myKey;
  }

  @Override
  public int getTextOffset() {
    return getTextRange().getStartOffset();
  }

  /** Changes the key; the stand-in's properties files are read-only and refuse. */
  public PsiElement setName(String name) throws com.intellij.util.IncorrectOperationException {
    throw new com.intellij.util.IncorrectOperationException("the properties file " + getContainingFile().getName() + " cannot be changed");
  }

  /** Changes the value; the stand-in's properties files are read-only and refuse. */
  public void setValue(String value) throws com.intellij.util.IncorrectOperationException {
    throw new com.intellij.util.IncorrectOperationException("the properties file " + getContainingFile().getName() + " cannot be changed");
  }

  @Override
  public com.intellij.lang.properties.psi.PropertiesFile getPropertiesFile() {
    return getContainingFile() instanceof com.intellij.lang.properties.psi.PropertiesFile file ? file : null;
  }
}
