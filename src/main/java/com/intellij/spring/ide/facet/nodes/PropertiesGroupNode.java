/*
 * Groups a set of properties-file pointers under one tree node, labelled from the bundle key
 * facet.context.properties.files and drawn with the platform's properties-file icon.
 */
package com.intellij.spring.ide.facet.nodes;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.vfs.pointers.VirtualFilePointer;
import com.intellij.spring.core.analysis.services.SpringBundle;

import java.util.Set;

import javax.swing.Icon;

class PropertiesGroupNode extends FilesetGroupNode {
  PropertiesGroupNode(final FileSetNode parent, Set<VirtualFilePointer> propertiesFiles) {
    super(parent, propertiesFiles);
  }

  @Override
  protected String getGroupName() {
    // The label is looked up on every call, not cached.
    return SpringBundle.message("facet.context.properties.files");
  }

  @Override
  protected Icon getGroupNodeIcon() {
    return AllIcons.FileTypes.Properties;
  }
}
