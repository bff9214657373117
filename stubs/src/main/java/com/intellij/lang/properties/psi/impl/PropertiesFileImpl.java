// Stand-in for the host IDE's properties-file PSI: a .properties file read line by line into its properties
// (key=value, key:value or key value; # and ! comments; a trailing backslash continues the value).
package com.intellij.lang.properties.psi.impl;

import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.source.PsiPlainTextFileImpl;
import com.intellij.lang.properties.PropertiesLanguage;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the text given to the constructor once, by its own scan of logical lines, into property
 * children; the IDE's properties file gets its tree from the properties lexer and parser instead.
 */
public final class PropertiesFileImpl extends PsiPlainTextFileImpl implements PropertiesFile {
  public PropertiesFileImpl(Project project, VirtualFile virtualFile, String text) {
    super(project, virtualFile, text, PropertiesLanguage.INSTANCE);
    int lineStart = 0;
    while (lineStart < text.length()) {
      int lineEnd = endOfLogicalLine(text, lineStart);
      PropertyImpl property = PropertyImpl.parse(this, lineStart, lineEnd);
      if (property != null) myChildren.add(property);
      lineStart = lineEnd + 1;
    }
  }

  private static int endOfLogicalLine(String text, int start) {
    int end = start;
    while (true) {
      int newline = text.indexOf('\n', end);
      if (newline < 0) return text.length();
      int backslashes = 0;
      for (int i = newline - 1 - (newline > 0 && text.charAt(newline - 1) == '\r' ? 1 : 0); i >= start && text.charAt(i) == '\\'; i--) backslashes++;
      if (backslashes % 2 == 0) return newline;
      end = newline + 1;
    }
  }

  @Override
  public List<IProperty> getProperties() {
    List<IProperty> properties = new ArrayList<>();
    for (PsiElement child : getChildren()) properties.add((IProperty)child);
    return properties;
  }

  @Override
  public List<IProperty> findPropertiesByKey(String key) {
    return getProperties().stream().filter(property -> property.getKey().equals(key)).toList();
  }










  @Override
  public String toString() {
    return "PropertiesFile:" + getName();
  }
}
