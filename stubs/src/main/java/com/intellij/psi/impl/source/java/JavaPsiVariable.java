// Stand-in for the host IDE's variable PSI: the base of fields, parameters and local variables of a parsed Java file.
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.SimpleName;
import com.github.javaparser.ast.nodeTypes.NodeWithVariables;
import com.github.javaparser.ast.type.Type;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiExpression;
import com.intellij.psi.PsiIdentifier;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeElement;
import com.intellij.psi.PsiVariable;

import java.util.ArrayList;
import java.util.List;

abstract class JavaPsiVariable extends JavaPsiElementBase implements PsiVariable {
  private final Node myDeclaration;
  private final SimpleName myName;
  private final Type myType;
  private final Expression myInitializer;

  /**
   * The declaration holds the modifiers and annotations (and is the whole range when it declares only this
   * variable); the type is null where none is written (an enum constant, a lambda parameter).
   */
  JavaPsiVariable(PsiJavaFileImpl file, PsiElement parent, Node node, Node declaration, SimpleName name, Type type, Expression initializer) {
    super(file, parent, node);
    myDeclaration = declaration;
    myName = name;
    myType = type != null && type.getRange().isPresent() ? type : null;
    myInitializer = initializer;
  }

  @Override
  protected List<PsiElement> computeChildren() {
    List<PsiElement> children = new ArrayList<>();
    children.add(new PsiModifierListImpl(myFile, this, myDeclaration));
    if (myType != null) children.add(new PsiTypeElementImpl(myFile, this, myType));
    children.add(new PsiIdentifierImpl(myFile, this, myName));
    if (myInitializer != null) children.add(JavaPsiExpressions.create(myFile, this, myInitializer));
    return children;
  }

  @Override
  public TextRange getTextRange() {
    if (myDeclaration instanceof NodeWithVariables<?> declaration && declaration.getVariables().size() > 1) return super.getTextRange();
    return myFile.rangeOf(myDeclaration);
  }

  @Override
  public int getTextOffset() {
    return getNameIdentifier().getTextRange().getStartOffset();
  }

  @Override
  public String getName() {
    return myName.asString();
  }

  @Override
  public PsiIdentifier getNameIdentifier() {
    return child(PsiIdentifier.class);
  }

  @Override
  public PsiTypeElement getTypeElement() {
    return child(PsiTypeElement.class);
  }

  @Override
  public PsiType getType() {
    // Where no type is written (an enum constant, an implicitly typed lambda parameter), this
    // answers null. The IDE's getType never answers null: it gives the enum's class type or the
    // inferred parameter type.
    return myType == null ? null : JavaPsiTypes.create(myFile, this, myType);
  }

  @Override
  public PsiExpression getInitializer() {
    return myInitializer == null ? null : child(PsiExpression.class);
  }

  @Override
  public PsiModifierList getModifierList() {
    return (PsiModifierList)getChildren()[0];
  }

  @Override
  public boolean hasModifierProperty(String name) {
    return getModifierList().hasModifierProperty(name);
  }

  private <T> T child(Class<T> kind) {
    for (PsiElement child : getChildren()) {
      if (kind.isInstance(child)) return kind.cast(child);
    }
    return null;
  }
}
