// Stand-in for the host IDE's parameter-list PSI: the parameters of a parsed method; a method's takes a parameter added.
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiParameterList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class PsiParameterListImpl extends JavaPsiElementBase implements PsiParameterList {
  private static final Pattern ANNOTATION = Pattern.compile("@[\\w.]+(\\([^)]*\\))?");
  private final CallableDeclaration<?> myCallable;

  PsiParameterListImpl(PsiJavaFileImpl file, PsiElement parent, CallableDeclaration<?> callable) {
    super(file, parent, null);
    myCallable = callable;
  }

  @Override
  protected List<PsiElement> computeChildren() {
    List<PsiElement> children = new ArrayList<>();
    if (myCallable != null) {
      for (Parameter parameter : myCallable.getParameters()) children.add(new PsiParameterImpl(myFile, this, parameter));
    }
    return children;
  }

  /** From the first parameter to the last; empty after the name when there is none. */
  @Override
  public TextRange getTextRange() {
    PsiElement[] parameters = getChildren();
    if (parameters.length > 0) {
      return new TextRange(parameters[0].getTextRange().getStartOffset(), parameters[parameters.length - 1].getTextRange().getEndOffset());
    }
    int end = myFile.rangeOf(myCallable == null ? ((JavaPsiElementBase)myParent).myNode : myCallable.getName()).getEndOffset();
    return new TextRange(end, end);
  }

  @Override
  public PsiParameter[] getParameters() {
    return Arrays.stream(getChildren()).map(PsiParameter.class::cast).toArray(PsiParameter[]::new);
  }

  @Override
  public int getParametersCount() {
    return getChildren().length;
  }

  /** Writes the parameter after a method's last one, with the annotations of its text (its type's classes imported); answers the parameter written. */
  @Override
  public PsiElement add(PsiElement element) {
    if (!(element instanceof PsiParameter parameter) || !(myParent instanceof PsiMethod)) return PsiParameterList.super.add(element);
    // The parameter is rebuilt from its type, its name and the annotations this pattern finds in
    // its text, so other modifiers such as final are dropped; IntelliJ inserts a copy of the whole
    // element instead.
    String annotations = ANNOTATION.matcher(element.getText()).results().map(annotation -> annotation.group() + " ").collect(Collectors.joining());
    String text = annotations + JavaPsiWrites.typeText(this, parameter.getType()) + " " + parameter.getName();
    PsiParameterList list = ((PsiMethod)JavaPsiWrites.current(myParent)).getParameterList();
    boolean first = list.getParametersCount() == 0;
    int at = first ? list.getContainingFile().getText().indexOf('(', list.getTextRange().getEndOffset()) + 1 : list.getTextRange().getEndOffset();
    JavaPsiWrites.edit(list, at, at, (first ? "" : ", ") + text);
    PsiParameter[] parameters = ((PsiMethod)JavaPsiWrites.current(myParent)).getParameterList().getParameters();
    return parameters[parameters.length - 1];
  }
}
