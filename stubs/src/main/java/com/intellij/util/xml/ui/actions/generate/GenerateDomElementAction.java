// Stand-in for the host IDE's GenerateDomElementAction: an editor action that adds a DOM element through its provider.
package com.intellij.util.xml.ui.actions.generate;

import com.intellij.codeInsight.CodeInsightActionHandler;
import com.intellij.codeInsight.actions.CodeInsightAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.intellij.util.xml.DomUtil;

import javax.swing.Icon;

public class GenerateDomElementAction extends CodeInsightAction {
  protected final GenerateDomElementProvider<?> myProvider;

  public GenerateDomElementAction(GenerateDomElementProvider<?> generateProvider, Icon icon) {
    myProvider = generateProvider;
    getTemplatePresentation().setText(generateProvider.getDescription());
    getTemplatePresentation().setDescription(generateProvider.getDescription());
    getTemplatePresentation().setIcon(icon);
  }

  @Override
  protected CodeInsightActionHandler getHandler() {
    return (project, editor, file) -> myProvider.generate(project, editor, file);
  }

  /** Valid where the provider accepts the DOM element at the caret. */
  @Override
  protected boolean isValidForFile(Project project, Editor editor, PsiFile file) {
    return myProvider.isAvailableForElement(DomUtil.getDomElement(file.findElementAt(editor.getCaretModel().getOffset())));
  }
}
