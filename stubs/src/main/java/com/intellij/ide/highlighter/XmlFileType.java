// Stand-in for the host IDE's XmlFileType: the file type of XML files (.xml).
package com.intellij.ide.highlighter;

import com.intellij.icons.AllIcons;
import com.intellij.lang.xml.XMLLanguage;
import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

public final class XmlFileType extends LanguageFileType {
  public static final XmlFileType INSTANCE = new XmlFileType();
  public static final String DEFAULT_EXTENSION = "xml";

  private XmlFileType() {
    super(XMLLanguage.INSTANCE);
  }

  @Override
  public String getName() {
    return "XML";
  }

  @Override
  public String getDescription() {
    return "XML";
  }

  @Override
  public String getDefaultExtension() {
    return DEFAULT_EXTENSION;
  }

  @Override
  public Icon getIcon() {
    // Gives the text icon; the IDE's XML type shows the XML icon.
    return AllIcons.FileTypes.Text;
  }
}
