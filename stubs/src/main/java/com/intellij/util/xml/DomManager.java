// Stand-in for the host IDE's DomManager: the project's map from XML tags to the DOM elements over them.
package com.intellij.util.xml;

import com.intellij.openapi.project.Project;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.xml.impl.DomManagerImpl;

public abstract class DomManager {
  public static DomManager getDomManager(Project project) {
    DomManager registered = project.getService(DomManager.class);
    return registered != null ? registered : project.getService(DomManagerImpl.class);
  }

  public abstract DomElement getDomElement(XmlTag tag);
}
