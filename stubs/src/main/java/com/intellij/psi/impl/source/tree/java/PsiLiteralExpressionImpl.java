// Stand-in for the host IDE's PsiLiteralExpressionImpl: the base of the Java literal expressions built from source, which host injected languages.
package com.intellij.psi.impl.source.tree.java;

import com.github.javaparser.ast.Node;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.PsiLiteralExpression;
import com.intellij.psi.impl.source.java.JavaPsiElementBase;
import com.intellij.psi.impl.source.java.PsiJavaFileImpl;

public abstract class PsiLiteralExpressionImpl extends JavaPsiElementBase implements PsiLiteralExpression, PsiLanguageInjectionHost {
  protected PsiLiteralExpressionImpl(PsiJavaFileImpl file, PsiElement parent, Node node) {
    super(file, parent, node);
  }
}
