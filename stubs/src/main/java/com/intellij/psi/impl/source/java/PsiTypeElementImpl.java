// Stand-in for the host IDE's type-element PSI: a type as written in a parsed Java file.
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.type.Type;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeElement;

import java.util.List;

public final class PsiTypeElementImpl extends JavaPsiElementBase implements PsiTypeElement {
  private final Type myType;

  PsiTypeElementImpl(PsiJavaFileImpl file, PsiElement parent, Type type) {
    super(file, parent, type);
    myType = type;
  }

  @Override
  protected List<PsiElement> computeChildren() {
    return JavaPsiTypes.references(myFile, this, myType);
  }

  @Override
  public PsiType getType() {
    return JavaPsiTypes.create(myFile, this, myType);
  }
}
