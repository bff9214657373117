// Stand-in for the host IDE's DiagramCategory: a category of diagram content that can be shown or hidden.
package com.intellij.diagram;

import javax.swing.Icon;

public class DiagramCategory {
  private final String myName;
  private final Icon myIcon;
  private final boolean myEnabledByDefault;
  private final boolean myNodeCategory;
  private final boolean myEdgeCategory;

  public DiagramCategory() {
    this("", null, true, true, false);
  }

  public DiagramCategory(String name, Icon icon) {
    this(name, icon, true, true, false);
  }

  public DiagramCategory(String name, Icon icon, boolean enabledByDefault, boolean nodeCategory, boolean edgeCategory) {
    myName = name;
    myIcon = icon;
    myEnabledByDefault = enabledByDefault;
    myNodeCategory = nodeCategory;
    myEdgeCategory = edgeCategory;
  }

  public String getName() {
    return myName;
  }

  public Icon getIcon() {
    return myIcon;
  }

  public boolean isEnabledByDefault() {
    return myEnabledByDefault;
  }

  /** Whether the category sorts the content of nodes. */
  public boolean isNodeCategory() {
    return myNodeCategory;
  }

  /** Whether the category sorts edges. */
  public boolean isEdgeCategory() {
    return myEdgeCategory;
  }

  @Override
  public String toString() {
    return myName;
  }
}
