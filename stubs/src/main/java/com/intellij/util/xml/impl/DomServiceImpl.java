// Stand-in for the host's DOM service: the XML files whose DOM root is of a class, found among the DOM elements the project's DOM manager holds.
package com.intellij.util.xml.impl;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomManager;
import com.intellij.util.xml.DomService;

import java.util.List;

@Service
public final class DomServiceImpl extends DomService {
  @Override
  public <T extends DomElement> List<DomFileElement<T>> getFileElements(Class<T> clazz, Project project, GlobalSearchScope scope) {
    return DomManager.getDomManager(project) instanceof DomManagerImpl manager ? manager.getFileElements(clazz, scope) : List.of();
  }
}
