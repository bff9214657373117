// Stand-in for the host IDE's JavaCodeStyleManager: tidies Java code after a change (imports, qualified names); the stand-in's PSI is written from its sources and not changed, so there is nothing to tidy.
package com.intellij.psi.codeStyle;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

@Service(Service.Level.PROJECT)
public class JavaCodeStyleManager {
  public static JavaCodeStyleManager getInstance(Project project) {
    return project.getService(JavaCodeStyleManager.class);
  }

  /** Replaces qualified class names in the element by short names with imports; answers the element. */
  public PsiElement shortenClassReferences(PsiElement element) {
    return element;
  }

  /** Removes the file's unused imports and sorts the others. */
  public void optimizeImports(PsiFile file) {
  }
}
