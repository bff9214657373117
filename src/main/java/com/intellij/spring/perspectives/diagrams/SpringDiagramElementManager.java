package com.intellij.spring.perspectives.diagrams;

import com.intellij.diagram.AbstractDiagramElementManager;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.psi.PsiFile;
import com.intellij.spring.SpringManager;
import com.intellij.spring.perspectives.diagrams.beans.SpringAppContextWrapper;
import com.intellij.spring.perspectives.diagrams.beans.SpringElementWrapper;

import org.jetbrains.annotations.Nullable;

/**
 * The elements of Spring diagrams: an action opens the diagram of the application context of the
 * Spring configuration file it is invoked in; any Spring element wrapper can be a node.
 */
public class SpringDiagramElementManager extends AbstractDiagramElementManager<SpringElementWrapper> {
  /**
   * The application context of the file in the context; null when the file is no Spring
   * configuration file.
   */
  @Override
  @Nullable
  public SpringElementWrapper findInDataContext(DataContext context) {
    final PsiFile file = CommonDataKeys.PSI_FILE.getData(context);
    if (file == null || !file.isValid()) return null;
    return SpringManager.getInstance(file.getProject()).getSpringModelByFile(file) != null ? new SpringAppContextWrapper(file) : null;
  }

  @Override
  public boolean isAcceptableAsNode(Object element) {
    return element instanceof SpringElementWrapper;
  }

  @Override
  public String getElementTitle(SpringElementWrapper element) {
    return element.getName();
  }
}
