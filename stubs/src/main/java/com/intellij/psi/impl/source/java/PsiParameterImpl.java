// Stand-in for the host IDE's parameter PSI: one parameter of a parsed method.
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.body.Parameter;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiIdentifier;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;

import java.util.List;

public final class PsiParameterImpl extends JavaPsiElementBase implements PsiParameter {
  private final Parameter myParameter;

  PsiParameterImpl(PsiJavaFileImpl file, PsiElement parent, Parameter parameter) {
    super(file, parent, parameter);
    myParameter = parameter;
  }

  @Override
  protected List<PsiElement> computeChildren() {
    return List.of(new PsiModifierListImpl(myFile, this, myParameter), new PsiTypeElementImpl(myFile, this, myParameter.getType()),
                   new PsiIdentifierImpl(myFile, this, myParameter.getName()));
  }

  @Override
  public String getName() {
    return myParameter.getNameAsString();
  }

  @Override
  public PsiIdentifier getNameIdentifier() {
    return (PsiIdentifier)getChildren()[2];
  }

  @Override
  public int getTextOffset() {
    return getNameIdentifier().getTextRange().getStartOffset();
  }

  @Override
  public PsiType getType() {
    return JavaPsiTypes.create(myFile, this, myParameter.getType());
  }

  @Override
  public PsiExpression getInitializer() {
    return null;
  }

  @Override
  public PsiModifierList getModifierList() {
    return (PsiModifierList)getChildren()[0];
  }

  @Override
  public boolean hasModifierProperty(String name) {
    return getModifierList().hasModifierProperty(name);
  }
}
