// Stand-in for the host IDE's DocumentationComponent: a panel that shows the documentation of an element.
package com.intellij.codeInsight.documentation;

import com.intellij.openapi.Disposable;
import com.intellij.psi.PsiElement;

import javax.swing.JPanel;

public class DocumentationComponent extends JPanel implements Disposable {
  private final DocumentationManager myManager;
  private PsiElement myElement;
  private String myText;

  public DocumentationComponent(DocumentationManager manager) {
    myManager = manager;
  }

  /**
   * This only stores the element and text. The host's component also renders the text in its pane.
   */
  public void setData(PsiElement element, String text) {
    myElement = element;
    myText = text;
  }

  public PsiElement getElement() {
    return myElement;
  }

  public String getText() {
    return myText;
  }

  public DocumentationManager getManager() {
    return myManager;
  }

  @Override
  public void dispose() {
    myElement = null;
    myText = null;
  }
}
