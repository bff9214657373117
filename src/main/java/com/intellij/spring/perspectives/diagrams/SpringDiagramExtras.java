package com.intellij.spring.perspectives.diagrams;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.extras.DiagramExtras;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.psi.PsiElement;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.perspectives.diagrams.beans.SpringElementWrapper;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * The extras of Spring diagrams: with one node selected, actions get its PSI element (the bean's
 * declaration, or the configuration of an application context) to navigate to.
 */
public class SpringDiagramExtras extends DiagramExtras<SpringElementWrapper> {
  @Override
  @Nullable
  public Object getData(String dataId, List<DiagramNode<SpringElementWrapper>> nodes, DiagramBuilder builder) {
    if (!CommonDataKeys.PSI_ELEMENT.getName().equals(dataId) || nodes == null || nodes.size() != 1) return null;
    final Object wrapped = nodes.get(0).getIdentifyingElement().getWrapped();
    if (wrapped instanceof SpringBeanPointer<?> pointer) return pointer.isValid() ? pointer.getPsiElement() : null;
    return wrapped instanceof PsiElement element && element.isValid() ? element : null;
  }
}
