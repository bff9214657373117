// Stand-in for the host IDE's identifier PSI: a name as written in a parsed Java file.
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.Node;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiIdentifier;

import java.util.List;

public final class PsiIdentifierImpl extends JavaPsiElementBase implements PsiIdentifier {
  PsiIdentifierImpl(PsiJavaFileImpl file, PsiElement parent, Node name) {
    super(file, parent, name);
  }

  @Override
  protected List<PsiElement> computeChildren() {
    return List.of();
  }
}
