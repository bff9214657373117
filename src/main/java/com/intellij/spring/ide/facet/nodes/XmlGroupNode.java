/*
 * Groups a set of file pointers under one tree node for XML context files, labelled from the
 * bundle key facet.context.xml.files and drawn with the Spring config icon.
 */
package com.intellij.spring.ide.facet.nodes;

import com.intellij.openapi.vfs.pointers.VirtualFilePointer;
import com.intellij.spring.SpringApiIcons;
import com.intellij.spring.core.analysis.services.SpringBundle;

import java.util.Set;

import javax.swing.Icon;

class XmlGroupNode extends FilesetGroupNode {
  XmlGroupNode(FileSetNode parent, Set<VirtualFilePointer> propertiesFiles) {
    // The parent and the set go to the base class unchanged.
    super(parent, propertiesFiles);
  }

  @Override
  protected String getGroupName() {
    return SpringBundle.message("facet.context.xml.files");
  }

  @Override
  protected Icon getGroupNodeIcon() {
    return SpringApiIcons.SpringConfig;
  }
}
