// Stand-in for the host IDE's XmlContextType: the host's own live-template context "XML", true in XML files.
package com.intellij.codeInsight.template;

import com.intellij.psi.xml.XmlFile;

public class XmlContextType extends TemplateContextType {
  /** The id that template files give the context by. */
  public static final String ID = "XML";

  public XmlContextType() {
    super("XML");
  }

  @Override
  public boolean isInContext(TemplateActionContext templateActionContext) {
    return templateActionContext.getFile() instanceof XmlFile;
  }
}
