// Stand-in for the host IDE's DomManager: the project's map from XML tags to the DOM elements over them; its count grows as DOM elements are made.
package com.intellij.util.xml;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.SimpleModificationTracker;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.xml.impl.DomManagerImpl;

public abstract class DomManager extends SimpleModificationTracker {
  public static DomManager getDomManager(Project project) {
    DomManager registered = project.getService(DomManager.class);
    return registered != null ? registered : project.getService(DomManagerImpl.class);
  }

  public abstract DomElement getDomElement(XmlTag tag);

  /** The DOM element of the file when its root element is of the class; null otherwise. */
  public abstract <T extends DomElement> DomFileElement<T> getFileElement(XmlFile file, Class<T> domClass);
}
