// Stand-in for the host IDE's ElementPresentation: how a DOM element is shown (implemented by the host from its @Presentation).
package com.intellij.util.xml;

import javax.swing.Icon;

public abstract class ElementPresentation {
  public abstract String getElementName();

  public abstract String getTypeName();

  public abstract Icon getIcon();
}
