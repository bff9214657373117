// Stand-in for the host IDE's annotation PSI: an annotation of a parsed Java file, its attribute values, and
// the defaults its annotation type declares.
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.MemberValuePair;
import com.github.javaparser.ast.expr.NormalAnnotationExpr;
import com.github.javaparser.ast.expr.SingleMemberAnnotationExpr;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.JavaElementVisitor;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiAnnotationMethod;
import com.intellij.psi.PsiAnnotationParameterList;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiJavaCodeReferenceElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiNameValuePair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PsiAnnotationImpl extends JavaPsiElementBase implements PsiAnnotation {
  private final AnnotationExpr myAnnotation;

  PsiAnnotationImpl(PsiJavaFileImpl file, PsiElement parent, AnnotationExpr annotation) {
    super(file, parent, annotation);
    myAnnotation = annotation;
  }

  @Override
  protected List<PsiElement> computeChildren() {
    return List.of(new JavaPsiTypes.CodeReference(myFile, this, myAnnotation.getName(), myAnnotation.getName(), myAnnotation.getNameAsString(), null),
                   new ParameterList(myFile, this, myAnnotation));
  }

  @Override
  public String getQualifiedName() {
    return myFile.resolveTypeName(myAnnotation.getNameAsString(), this).qualifiedName();
  }

  @Override
  public PsiAnnotationParameterList getParameterList() {
    return (PsiAnnotationParameterList)getChildren()[1];
  }

  @Override
  public PsiJavaCodeReferenceElement getNameReferenceElement() {
    return (PsiJavaCodeReferenceElement)getChildren()[0];
  }

  @Override
  public PsiAnnotationMemberValue findDeclaredAttributeValue(String attributeName) {
    String name = attributeName == null ? DEFAULT_REFERENCED_METHOD_NAME : attributeName;
    for (PsiNameValuePair pair : getParameterList().getAttributes()) {
      if (name.equals(pair.getAttributeName())) return pair.getValue();
    }
    return null;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends PsiAnnotationMemberValue> T setDeclaredAttributeValue(String attributeName, T value) {
    return (T)JavaPsiWrites.setAttribute(this, attributeName, value.getText());
  }

  /** The written value, else the default that the annotation type declares. */
  @Override
  public PsiAnnotationMemberValue findAttributeValue(String attributeName) {
    PsiAnnotationMemberValue declared = findDeclaredAttributeValue(attributeName);
    if (declared != null) return declared;
    PsiClass annotationType = resolveAnnotationType();
    if (annotationType == null) return null;
    for (PsiMethod method : annotationType.findMethodsByName(attributeName == null ? DEFAULT_REFERENCED_METHOD_NAME : attributeName, false)) {
      if (method instanceof PsiAnnotationMethod annotationMethod) return annotationMethod.getDefaultValue();
    }
    return null;
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    if (visitor instanceof JavaElementVisitor javaVisitor) javaVisitor.visitAnnotation(this);
    else visitor.visitElement(this);
  }

  /** The parenthesized attributes; empty after the name when there are none. */
  static final class ParameterList extends JavaPsiElementBase implements PsiAnnotationParameterList {
    private final AnnotationExpr myAnnotation;

    ParameterList(PsiJavaFileImpl file, PsiElement parent, AnnotationExpr annotation) {
      super(file, parent, null);
      myAnnotation = annotation;
    }

    @Override
    protected List<PsiElement> computeChildren() {
      List<PsiElement> pairs = new ArrayList<>();
      if (myAnnotation instanceof SingleMemberAnnotationExpr single) {
        pairs.add(new NameValuePair(myFile, this, null, single.getMemberValue()));
      }
      else if (myAnnotation instanceof NormalAnnotationExpr normal) {
        for (MemberValuePair pair : normal.getPairs()) pairs.add(new NameValuePair(myFile, this, pair, pair.getValue()));
      }
      return pairs;
    }

    /**
     * Starts right where the name ends, so any white space before '(' falls inside this range; in
     * the host IDE that white space lies outside the parameter list, which begins at '('.
     */
    @Override
    public TextRange getTextRange() {
      TextRange whole = myFile.rangeOf(myAnnotation);
      int nameEnd = myFile.rangeOf(myAnnotation.getName()).getEndOffset();
      return new TextRange(nameEnd, whole.getEndOffset());
    }

    @Override
    public PsiNameValuePair[] getAttributes() {
      return Arrays.stream(getChildren()).map(PsiNameValuePair.class::cast).toArray(PsiNameValuePair[]::new);
    }
  }

  /** One attribute: its name (absent for the single value form) and its value. */
  static final class NameValuePair extends JavaPsiElementBase implements PsiNameValuePair {
    private final MemberValuePair myPair;
    private final com.github.javaparser.ast.expr.Expression myValue;

    NameValuePair(PsiJavaFileImpl file, PsiElement parent, MemberValuePair pair, com.github.javaparser.ast.expr.Expression value) {
      super(file, parent, pair != null ? pair : value);
      myPair = pair;
      myValue = value;
    }

    @Override
    protected List<PsiElement> computeChildren() {
      List<PsiElement> children = new ArrayList<>();
      if (myPair != null) children.add(new PsiIdentifierImpl(myFile, this, myPair.getName()));
      children.add(JavaPsiExpressions.create(myFile, this, myValue));
      return children;
    }

    @Override
    public com.intellij.psi.PsiIdentifier getNameIdentifier() {
      return myPair == null ? null : (com.intellij.psi.PsiIdentifier)getChildren()[0];
    }

    @Override
    public String getName() {
      return myPair == null ? null : myPair.getNameAsString();
    }

    @Override
    public PsiAnnotationMemberValue getValue() {
      PsiElement[] children = getChildren();
      return (PsiAnnotationMemberValue)children[children.length - 1];
    }
  }
}
