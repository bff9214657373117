// Stand-in for the host IDE's DomService: finds the project's XML files whose DOM root is of a class.
package com.intellij.util.xml;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.xml.impl.DomServiceImpl;

import java.util.List;

public abstract class DomService {
  public static DomService getInstance() {
    DomService registered = ApplicationManager.getApplication().getService(DomService.class);
    return registered != null ? registered : ApplicationManager.getApplication().getService(DomServiceImpl.class);
  }

  public abstract <T extends DomElement> List<DomFileElement<T>> getFileElements(Class<T> clazz, Project project, GlobalSearchScope scope);
}
