/*
 * Declares the Roo script file type: it belongs to the Roo language, uses the roo extension and
 * shows a bundled icon.
 */
package com.intellij.spring.roo.language;

import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public class RooFileType extends LanguageFileType {

  public static final Icon ICON = IconLoader.getIcon("/resources/icons/roo.png");

  /**
   * Single shared instance, registered by the factory and returned by each Roo PSI file.
   */
  public static final RooFileType INSTANCE = new RooFileType();

  protected RooFileType() {
    super(RooLanguage.INSTANCE);
  }

  @NotNull
  public String getName() {
    return "Spring Roo script";
  }

  @NotNull
  public String getDescription() {
    return "Spring Roo script";
  }

  @NotNull
  public String getDefaultExtension() {
    return "roo";
  }

  public Icon getIcon() {
    return ICON;
  }
}
