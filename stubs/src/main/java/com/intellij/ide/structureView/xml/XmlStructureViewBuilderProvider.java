// Stand-in for the host IDE's XmlStructureViewBuilderProvider: gives the structure view of XML files of a kind; the providers come from the extension point.
package com.intellij.ide.structureView.xml;

import com.intellij.ide.structureView.StructureViewBuilder;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.xml.XmlFile;

public interface XmlStructureViewBuilderProvider {
  ExtensionPointName<XmlStructureViewBuilderProvider> EP_NAME = ExtensionPointName.create("com.intellij.xmlStructureViewBuilderProvider");

  /** The builder of the file's structure view; null when the file is not of this provider's kind. */
  StructureViewBuilder createStructureViewBuilder(XmlFile file);
}
