// Stand-in for the host IDE's method PSI: a method, constructor or annotation attribute of a parsed Java class.
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.body.AnnotationMemberDeclaration;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.nodeTypes.NodeWithSimpleName;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.intellij.psi.JavaElementVisitor;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiAnnotationMethod;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiCodeBlock;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiIdentifier;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiParameterList;
import com.intellij.psi.PsiType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PsiMethodImpl extends JavaPsiElementBase implements PsiMethod {
  private final BodyDeclaration<?> myDeclaration;

  PsiMethodImpl(PsiJavaFileImpl file, PsiClass parent, BodyDeclaration<?> declaration) {
    super(file, parent, declaration);
    myDeclaration = declaration;
  }

  static PsiMethodImpl create(PsiJavaFileImpl file, PsiClass parent, BodyDeclaration<?> declaration) {
    return declaration instanceof AnnotationMemberDeclaration ? new Annotation(file, parent, declaration) : new PsiMethodImpl(file, parent, declaration);
  }

  @Override
  protected List<PsiElement> computeChildren() {
    List<PsiElement> children = new ArrayList<>();
    children.add(new PsiModifierListImpl(myFile, this, myDeclaration));
    if (myDeclaration instanceof MethodDeclaration method) children.add(new PsiTypeElementImpl(myFile, this, method.getType()));
    if (myDeclaration instanceof AnnotationMemberDeclaration member) children.add(new PsiTypeElementImpl(myFile, this, member.getType()));
    children.add(new PsiIdentifierImpl(myFile, this, ((NodeWithSimpleName<?>)myDeclaration).getName()));
    children.add(new PsiParameterListImpl(myFile, this, myDeclaration instanceof CallableDeclaration<?> callable ? callable : null));
    if (myDeclaration instanceof AnnotationMemberDeclaration member && member.getDefaultValue().isPresent()) {
      children.add(JavaPsiExpressions.create(myFile, this, member.getDefaultValue().get()));
    }
    BlockStmt body = myDeclaration instanceof MethodDeclaration method ? method.getBody().orElse(null)
                     : myDeclaration instanceof ConstructorDeclaration constructor ? constructor.getBody() : null;
    if (body != null) children.add(new JavaPsiStatements.CodeBlock(myFile, this, body));
    return children;
  }

  private <T> T child(Class<T> kind) {
    return Arrays.stream(getChildren()).filter(kind::isInstance).map(kind::cast).findFirst().orElse(null);
  }

  @Override
  public String getName() {
    return ((NodeWithSimpleName<?>)myDeclaration).getNameAsString();
  }

  @Override
  public PsiIdentifier getNameIdentifier() {
    return child(PsiIdentifier.class);
  }

  @Override
  public int getTextOffset() {
    return getNameIdentifier().getTextRange().getStartOffset();
  }

  @Override
  public PsiType getReturnType() {
    if (myDeclaration instanceof MethodDeclaration method) return JavaPsiTypes.create(myFile, this, method.getType());
    if (myDeclaration instanceof AnnotationMemberDeclaration member) return JavaPsiTypes.create(myFile, this, member.getType());
    return null;
  }

  @Override
  public PsiCodeBlock getBody() {
    return child(PsiCodeBlock.class);
  }

  @Override
  public PsiParameterList getParameterList() {
    return child(PsiParameterList.class);
  }

  @Override
  public boolean isConstructor() {
    return myDeclaration instanceof ConstructorDeclaration;
  }

  /** The methods of the supers that this one overrides: same name and parameter count. */
  @Override
  public PsiMethod[] findSuperMethods() {
    PsiClass containing = getContainingClass();
    if (containing == null || isConstructor()) return PsiMethod.EMPTY_ARRAY;
    Set<PsiMethod> result = new LinkedHashSet<>();
    for (PsiClass superClass : containing.getSupers()) {
      for (PsiMethod method : superClass.findMethodsByName(getName(), true)) {
        // Overrides are matched only by name and parameter count, and a static or private method
        // still gets matches here; IntelliJ compares the parameter types through method signatures
        // and gives a static or private method no super methods.
        if (method.getParameterList().getParametersCount() == getParameterList().getParametersCount()) result.add(method);
      }
    }
    return result.toArray(PsiMethod.EMPTY_ARRAY);
  }

  @Override
  public PsiClass getContainingClass() {
    return (PsiClass)myParent;
  }

  @Override
  public PsiModifierList getModifierList() {
    return child(PsiModifierList.class);
  }

  @Override
  public boolean hasModifierProperty(String name) {
    return getModifierList().hasModifierProperty(name);
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    if (visitor instanceof JavaElementVisitor javaVisitor) javaVisitor.visitMethod(this);
    else visitor.visitElement(this);
  }

  /** An attribute method of an annotation type. */
  static final class Annotation extends PsiMethodImpl implements PsiAnnotationMethod {
    Annotation(PsiJavaFileImpl file, PsiClass parent, BodyDeclaration<?> declaration) {
      super(file, parent, declaration);
    }

    @Override
    public PsiAnnotationMemberValue getDefaultValue() {
      PsiElement[] children = getChildren();
      return children[children.length - 1] instanceof PsiAnnotationMemberValue value ? value : null;
    }
  }
}
