// Stand-in for the host IDE's JavaCodeContextType: the live-template contexts of Java code (statements, expressions, declarations ...), true in Java files.
package com.intellij.codeInsight.template;

import com.intellij.psi.PsiJavaFile;

public abstract class JavaCodeContextType extends TemplateContextType {
  protected JavaCodeContextType(String presentableName) {
    super(presentableName);
  }

  @Override
  public boolean isInContext(TemplateActionContext templateActionContext) {
    return templateActionContext.getFile() instanceof PsiJavaFile && isInContext(templateActionContext.getFile().findElementAt(templateActionContext.getStartOffset()));
  }

  /** Whether the element at the offset is in this kind of Java code. */
  protected abstract boolean isInContext(com.intellij.psi.PsiElement element);

  /** Anywhere in Java code. */
  public static final class Generic extends JavaCodeContextType {
    public Generic() {
      super("Java");
    }

    @Override
    protected boolean isInContext(com.intellij.psi.PsiElement element) {
      return true;
    }
  }
}
