// Stand-in for the host IDE's package statement PSI: the package declaration of a Java file parsed by JavaParser, with its annotations.
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.PackageDeclaration;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiPackageStatement;

import java.util.List;

public final class PsiPackageStatementImpl extends JavaPsiElementBase implements PsiPackageStatement {
  private PsiModifierList myAnnotationList;

  PsiPackageStatementImpl(PsiJavaFileImpl file, PackageDeclaration declaration) {
    super(file, file, declaration);
  }

  @Override
  protected List<PsiElement> computeChildren() {
    return List.of(getAnnotationList());
  }

  @Override
  public String getPackageName() {
    return ((PackageDeclaration)myNode).getNameAsString();
  }

  @Override
  public synchronized PsiModifierList getAnnotationList() {
    if (myAnnotationList == null) myAnnotationList = new PsiModifierListImpl(myFile, this, myNode);
    return myAnnotationList;
  }

  @Override
  public String toString() {
    return "PsiPackageStatement:" + getPackageName();
  }
}
