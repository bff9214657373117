// Stand-in for the host IDE's JavaCodeStyleManager: tidies Java code after a change: annotations' qualified names shortened with imports, unused imports removed.
package com.intellij.psi.codeStyle;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.java.JavaPsiWrites;
import com.intellij.psi.impl.source.java.PsiJavaFileImpl;

@Service(Service.Level.PROJECT)
public class JavaCodeStyleManager {
  public static JavaCodeStyleManager getInstance(Project project) {
    return project.getService(JavaCodeStyleManager.class);
  }

  /** Replaces qualified class names in the element by short names with imports; answers the element. */
  public PsiElement shortenClassReferences(PsiElement element) {
    if (!(element.getContainingFile() instanceof PsiJavaFileImpl)) return element;
    JavaPsiWrites.shortenAnnotations(element);
    return JavaPsiWrites.current(element);
  }

  /** Removes the file's unused imports. */
  public void optimizeImports(PsiFile file) {
    if (file instanceof PsiJavaFileImpl) JavaPsiWrites.removeUnusedImports(file);
  }
}
