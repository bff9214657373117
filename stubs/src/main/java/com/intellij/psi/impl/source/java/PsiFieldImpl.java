// Stand-in for the host IDE's field PSI: one variable of a field declaration, or an enum constant.
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.body.EnumConstantDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.JavaElementVisitor;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiIdentifier;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiType;

import java.util.ArrayList;
import java.util.List;

public final class PsiFieldImpl extends JavaPsiElementBase implements PsiField {
  private final FieldDeclaration myDeclaration;
  private final VariableDeclarator myVariable;
  private final EnumConstantDeclaration myConstant;

  PsiFieldImpl(PsiJavaFileImpl file, PsiClass parent, FieldDeclaration declaration, VariableDeclarator variable) {
    super(file, parent, variable);
    myDeclaration = declaration;
    myVariable = variable;
    myConstant = null;
  }

  PsiFieldImpl(PsiJavaFileImpl file, PsiClass parent, EnumConstantDeclaration constant, Void unused) {
    super(file, parent, constant);
    myDeclaration = null;
    myVariable = null;
    myConstant = constant;
  }

  boolean isEnumConstant() {
    return myConstant != null;
  }

  @Override
  protected List<PsiElement> computeChildren() {
    List<PsiElement> children = new ArrayList<>();
    children.add(new PsiModifierListImpl(myFile, this, myConstant != null ? myConstant : myDeclaration));
    if (myVariable != null) children.add(new PsiTypeElementImpl(myFile, this, myVariable.getType()));
    children.add(new PsiIdentifierImpl(myFile, this, myConstant != null ? myConstant.getName() : myVariable.getName()));
    if (myVariable != null && myVariable.getInitializer().isPresent()) {
      children.add(JavaPsiExpressions.create(myFile, this, myVariable.getInitializer().get()));
    }
    return children;
  }

  /** The whole declaration for its only variable, the declarator otherwise. */
  @Override
  public TextRange getTextRange() {
    if (myDeclaration != null && myDeclaration.getVariables().size() == 1) return myFile.rangeOf(myDeclaration);
    return super.getTextRange();
  }

  @Override
  public int getTextOffset() {
    return getNameIdentifier().getTextRange().getStartOffset();
  }

  @Override
  public String getName() {
    return myConstant != null ? myConstant.getNameAsString() : myVariable.getNameAsString();
  }

  @Override
  public PsiIdentifier getNameIdentifier() {
    for (PsiElement child : getChildren()) {
      if (child instanceof PsiIdentifier identifier) return identifier;
    }
    return null;
  }

  @Override
  public PsiType getType() {
    if (myConstant != null) {
      PsiClass containing = getContainingClass();
      return JavaPsiTypes.named(myFile, containing, containing.getName());
    }
    return JavaPsiTypes.create(myFile, this, myVariable.getType());
  }

  @Override
  public PsiExpression getInitializer() {
    for (PsiElement child : getChildren()) {
      if (child instanceof PsiExpression expression) return expression;
    }
    return null;
  }

  @Override
  public PsiClass getContainingClass() {
    return (PsiClass)myParent;
  }

  @Override
  public PsiModifierList getModifierList() {
    return (PsiModifierList)getChildren()[0];
  }

  @Override
  public boolean hasModifierProperty(String name) {
    return getModifierList().hasModifierProperty(name);
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    if (visitor instanceof JavaElementVisitor javaVisitor) javaVisitor.visitField(this);
    else visitor.visitElement(this);
  }
}
