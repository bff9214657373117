// Stand-in for the host IDE's GenerateDomElementProvider: adds a new DOM element, under the element the caret is in, for a generate action.
package com.intellij.util.xml.ui.actions.generate;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.intellij.util.xml.DomElement;

public abstract class GenerateDomElementProvider<T extends DomElement> {
  private final String myDescription;

  public GenerateDomElementProvider(String description) {
    myDescription = description;
  }

  public String getDescription() {
    return myDescription;
  }

  public boolean isAvailableForElement(DomElement contextElement) {
    return true;
  }

  /** The element the new one goes into, told from where the caret is; null when there is none. */
  protected abstract DomElement getParentDomElement(Project project, Editor editor, PsiFile file);

  /** Writes the new element into the parent. */
  public abstract T generate(DomElement parent, Editor editor);

  /** Writes the new element into the element the caret is in; null when the caret is in none. */
  public T generate(Project project, Editor editor, PsiFile file) {
    DomElement parent = getParentDomElement(project, editor, file);
    return parent == null ? null : generate(parent, editor);
  }
}
