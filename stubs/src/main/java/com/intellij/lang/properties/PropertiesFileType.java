// Stand-in for the host IDE's PropertiesFileType: the file type of .properties files, read as ISO-8859-1 unless it says otherwise.
package com.intellij.lang.properties;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.Icon;

public class PropertiesFileType extends LanguageFileType {
  public static final PropertiesFileType INSTANCE = new PropertiesFileType();
  public static final String DEFAULT_EXTENSION = "properties";
  public static final String DOT_DEFAULT_EXTENSION = ".properties";

  protected PropertiesFileType() {
    super(PropertiesLanguage.INSTANCE);
  }

  @Override
  public String getName() {
    return "Properties";
  }

  @Override
  public String getDescription() {
    return "Properties";
  }

  @Override
  public String getDefaultExtension() {
    return DEFAULT_EXTENSION;
  }

  @Override
  public Icon getIcon() {
    return AllIcons.FileTypes.Properties;
  }

  /** The charset the file's text is read in: ISO-8859-1, as java.util.Properties reads it. */
  public String getCharset(VirtualFile file, byte[] content) {
    return "ISO-8859-1";
  }
}
