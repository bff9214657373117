// Stand-in for the host IDE's modifier-list PSI: the modifiers and annotations of a declaration, with the
// modifiers Java implies (members of interfaces and annotation types, enum constants).
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.Modifier;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.nodeTypes.NodeWithAnnotations;
import com.github.javaparser.ast.nodeTypes.NodeWithModifiers;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiModifierList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class PsiModifierListImpl extends JavaPsiElementBase implements PsiModifierList {
  PsiModifierListImpl(PsiJavaFileImpl file, PsiElement owner, Node declaration) {
    super(file, owner, declaration);
  }

  @Override
  protected List<PsiElement> computeChildren() {
    List<PsiElement> children = new ArrayList<>();
    if (myNode instanceof NodeWithAnnotations<?> annotated) {
      for (AnnotationExpr annotation : annotated.getAnnotations()) children.add(new PsiAnnotationImpl(myFile, this, annotation));
    }
    return children;
  }

  /** From the first modifier or annotation to the last; empty at the declaration's start when it has none. */
  @Override
  public TextRange getTextRange() {
    List<Node> parts = new ArrayList<>();
    if (myNode instanceof NodeWithModifiers<?> withModifiers) parts.addAll(withModifiers.getModifiers());
    if (myNode instanceof NodeWithAnnotations<?> annotated) parts.addAll(annotated.getAnnotations());
    TextRange declaration = myFile.rangeOf(myNode);
    if (parts.isEmpty()) return new TextRange(declaration.getStartOffset(), declaration.getStartOffset());
    int start = parts.stream().mapToInt(node -> myFile.rangeOf(node).getStartOffset()).min().getAsInt();
    int end = parts.stream().mapToInt(node -> myFile.rangeOf(node).getEndOffset()).max().getAsInt();
    return new TextRange(start, end);
  }

  @Override
  public PsiAnnotation[] getAnnotations() {
    return Arrays.stream(getChildren()).map(PsiAnnotation.class::cast).toArray(PsiAnnotation[]::new);
  }

  @Override
  public PsiAnnotation findAnnotation(String qualifiedName) {
    for (PsiAnnotation annotation : getAnnotations()) {
      if (Objects.equals(qualifiedName, annotation.getQualifiedName())) return annotation;
    }
    return null;
  }

  @Override
  public PsiAnnotation addAnnotation(String qualifiedName) {
    return JavaPsiWrites.addAnnotation(this, qualifiedName);
  }

  @Override
  public boolean hasModifierProperty(String name) {
    if (myNode instanceof NodeWithModifiers<?> withModifiers) {
      for (Modifier modifier : withModifiers.getModifiers()) {
        if (modifier.getKeyword().asString().equals(name)) return true;
      }
    }
    return isImplied(name);
  }

  private boolean isImplied(String name) {
    PsiElement owner = myParent;
    PsiClass container = owner instanceof PsiMethod method ? method.getContainingClass()
                         : owner instanceof PsiField field ? field.getContainingClass()
                         : owner instanceof PsiClass aClass ? aClass.getContainingClass() : null;
    if (owner instanceof PsiFieldImpl field && field.isEnumConstant()) {
      return PsiModifier.PUBLIC.equals(name) || PsiModifier.STATIC.equals(name) || PsiModifier.FINAL.equals(name);
    }
    if (owner instanceof PsiClass aClass && aClass.isInterface() && PsiModifier.ABSTRACT.equals(name)) return true;
    // An enum nested in a class gets no implied static here, although Java and IntelliJ treat it
    // as static.
    if (container == null || !container.isInterface()) return false;
    if (PsiModifier.PUBLIC.equals(name)) return !hasWritten(PsiModifier.PRIVATE);
    // A class nested in an interface reports both static and final here, while Java and IntelliJ
    // make it implicitly static but not final.
    if (owner instanceof PsiField || owner instanceof PsiClass) return PsiModifier.STATIC.equals(name) || PsiModifier.FINAL.equals(name);
    return PsiModifier.ABSTRACT.equals(name) && !hasWritten(PsiModifier.DEFAULT) && !hasWritten(PsiModifier.STATIC) &&
           !hasWritten(PsiModifier.PRIVATE);
  }

  private boolean hasWritten(String name) {
    return myNode instanceof NodeWithModifiers<?> withModifiers &&
           withModifiers.getModifiers().stream().anyMatch(modifier -> modifier.getKeyword().asString().equals(name));
  }
}
