// Stand-in for the host IDE's field PSI: one variable of a field declaration, or an enum constant.
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.body.EnumConstantDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.intellij.psi.JavaElementVisitor;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiType;

public final class PsiFieldImpl extends JavaPsiVariable implements PsiField {
  private final boolean myEnumConstant;

  PsiFieldImpl(PsiJavaFileImpl file, PsiClass parent, FieldDeclaration declaration, VariableDeclarator variable) {
    super(file, parent, variable, declaration, variable.getName(), variable.getType(), variable.getInitializer().orElse(null));
    myEnumConstant = false;
  }

  /**
   * Enum constants stay plain PsiField objects here; the host IDE makes them PsiEnumConstant
   * elements, so checks for that interface fail on these.
   */
  PsiFieldImpl(PsiJavaFileImpl file, PsiClass parent, EnumConstantDeclaration constant, Void unused) {
    super(file, parent, constant, constant, constant.getName(), null, null);
    myEnumConstant = true;
  }

  boolean isEnumConstant() {
    return myEnumConstant;
  }

  @Override
  public PsiType getType() {
    if (myEnumConstant) {
      PsiClass containing = getContainingClass();
      return JavaPsiTypes.named(myFile, containing, containing.getName());
    }
    return super.getType();
  }

  @Override
  public PsiClass getContainingClass() {
    return (PsiClass)myParent;
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    if (visitor instanceof JavaElementVisitor javaVisitor) javaVisitor.visitField(this);
    else visitor.visitElement(this);
  }
}
