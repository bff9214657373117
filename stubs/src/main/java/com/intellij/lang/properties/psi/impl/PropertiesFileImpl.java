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
import com.intellij.psi.impl.source.TextRangePsiElement;

import java.util.ArrayList;
import java.util.List;

public final class PropertiesFileImpl extends TextRangePsiElement implements PsiFile, PropertiesFile {
  private final Project myProject;
  private final VirtualFile myVirtualFile;
  private final String myText;

  public PropertiesFileImpl(Project project, VirtualFile virtualFile, String text) {
    super(null, null, new TextRange(0, text.length()));
    myProject = project;
    myVirtualFile = virtualFile;
    myText = text;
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
  public VirtualFile getVirtualFile() {
    return myVirtualFile;
  }

  @Override
  public PsiFile getOriginalFile() {
    return this;
  }

  @Override
  public boolean isDirectory() {
    return false;
  }

  @Override
  public String getName() {
    return myVirtualFile.getName();
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public PsiFile getContainingFile() {
    return this;
  }

  @Override
  public PsiDirectory getParent() {
    return myVirtualFile.getParent() == null ? null : PsiManager.getInstance(myProject).findDirectory(myVirtualFile.getParent());
  }

  @Override
  public String getText() {
    return myText;
  }

  @Override
  public boolean isValid() {
    return true;
  }

  @Override
  public String toString() {
    return "PropertiesFile:" + getName();
  }
}
