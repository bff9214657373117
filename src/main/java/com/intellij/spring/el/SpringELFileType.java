package com.intellij.spring.el;

import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * The file type of SpEL texts: the files the SpEL parser definition creates for injected expressions.
 */
public final class SpringELFileType extends LanguageFileType {
  public static final SpringELFileType INSTANCE = new SpringELFileType();

  private SpringELFileType() {
    super(SpringELLanguage.INSTANCE);
  }

  @NotNull
  @Override
  public String getName() {
    return "SpEL";
  }

  @NotNull
  @Override
  public String getDescription() {
    return "Spring Expression Language";
  }

  @NotNull
  @Override
  public String getDefaultExtension() {
    return "spel";
  }

  @Override
  public Icon getIcon() {
    return null;
  }
}
