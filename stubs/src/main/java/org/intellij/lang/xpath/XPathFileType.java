// Stand-in for the host IDE's XPathFileType: the file type of XPath expressions (.xpath).
package org.intellij.lang.xpath;

import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

public final class XPathFileType extends LanguageFileType {
  public static final XPathFileType XPATH = new XPathFileType();

  private XPathFileType() {
    super(XPathLanguage.INSTANCE);
  }

  @Override
  public String getName() {
    return "XPath";
  }

  @Override
  public String getDescription() {
    return "XPath expression";
  }

  @Override
  public String getDefaultExtension() {
    return "xpath";
  }

  @Override
  public Icon getIcon() {
    return null;
  }
}
