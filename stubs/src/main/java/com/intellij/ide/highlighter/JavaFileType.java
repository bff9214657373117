// Stand-in for the host IDE's JavaFileType: the file type of Java source files (.java).
package com.intellij.ide.highlighter;

import com.intellij.icons.AllIcons;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

public final class JavaFileType extends LanguageFileType {
  public static final JavaFileType INSTANCE = new JavaFileType();
  public static final String DEFAULT_EXTENSION = "java";

  private JavaFileType() {
    super(JavaLanguage.INSTANCE);
  }

  @Override
  public String getName() {
    return "JAVA";
  }

  @Override
  public String getDescription() {
    return "Java";
  }

  @Override
  public String getDefaultExtension() {
    return DEFAULT_EXTENSION;
  }

  @Override
  public Icon getIcon() {
    // Gives the text icon; the IDE's Java type shows the Java icon.
    return AllIcons.FileTypes.Text;
  }
}
