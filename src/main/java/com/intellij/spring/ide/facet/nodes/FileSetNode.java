package com.intellij.spring.ide.facet.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.openapi.vfs.pointers.VirtualFilePointer;
import com.intellij.spring.facet.SpringFileSet;
import com.intellij.ui.treeStructure.SimpleNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A file set of the Spring facet in the tree of its file sets: its name and icon, and its XML and
 * properties files in two groups.
 */
public class FileSetNode extends SimpleNode {
  private final SpringFileSet myFileSet;

  public FileSetNode(SimpleNode parent, SpringFileSet fileSet) {
    super(parent);
    myFileSet = fileSet;
  }

  public SpringFileSet getFileSet() {
    return myFileSet;
  }

  @Override
  protected void update(PresentationData presentation) {
    presentation.setPresentableText(myFileSet.getName());
    presentation.setIcon(myFileSet.getIcon());
  }

  @Override
  public SimpleNode[] getChildren() {
    Set<VirtualFilePointer> xmlFiles = myFileSet.getFiles();
    Set<VirtualFilePointer> propertiesFiles = myFileSet.getPropertiesFiles();
    List<SimpleNode> children = new ArrayList<>();
    if (!xmlFiles.isEmpty()) children.add(new XmlGroupNode(this, xmlFiles));
    if (!propertiesFiles.isEmpty()) children.add(new PropertiesGroupNode(this, propertiesFiles));
    return children.toArray(SimpleNode.NO_CHILDREN);
  }
}
