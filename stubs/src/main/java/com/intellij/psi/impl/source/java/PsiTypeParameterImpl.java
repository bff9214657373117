// Stand-in for the host IDE's type-parameter PSI: a type parameter of a parsed class, such as T of Box<T>.
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.ast.type.TypeParameter;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiIdentifier;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiTypeParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class PsiTypeParameterImpl extends JavaPsiElementBase implements PsiTypeParameter {
  private final TypeParameter myParameter;

  PsiTypeParameterImpl(PsiJavaFileImpl file, PsiElement owner, TypeParameter parameter) {
    super(file, owner, parameter);
    myParameter = parameter;
  }

  @Override
  protected List<PsiElement> computeChildren() {
    return List.of(new PsiIdentifierImpl(myFile, this, myParameter.getName()));
  }

  /** The class or method that declares the parameter. */
  public PsiElement getOwner() {
    return myParent;
  }

  @Override
  public String getName() {
    return myParameter.getNameAsString();
  }

  @Override
  public String getQualifiedName() {
    return null;
  }

  @Override
  public PsiIdentifier getNameIdentifier() {
    return (PsiIdentifier)getChildren()[0];
  }

  @Override
  public boolean isInterface() {
    return false;
  }

  @Override
  public boolean isAnnotationType() {
    return false;
  }

  @Override
  public boolean isEnum() {
    return false;
  }

  /** The bounds, java.lang.Object when none is written. */
  @Override
  public PsiClassType[] getSuperTypes() {
    List<PsiClassType> bounds = new ArrayList<>();
    for (ClassOrInterfaceType bound : myParameter.getTypeBound()) bounds.add((PsiClassType)JavaPsiTypes.create(myFile, this, bound));
    if (bounds.isEmpty()) bounds.add(JavaPsiTypes.named(myFile, this, "Object"));
    return bounds.toArray(PsiClassType[]::new);
  }

  @Override
  public PsiClass[] getSupers() {
    return Arrays.stream(getSuperTypes()).map(PsiClassType::resolve).filter(Objects::nonNull).toArray(PsiClass[]::new);
  }

  @Override
  public PsiClass[] getInterfaces() {
    return Arrays.stream(getSupers()).filter(PsiClass::isInterface).toArray(PsiClass[]::new);
  }

  @Override
  public PsiField[] getFields() {
    return PsiField.EMPTY_ARRAY;
  }

  @Override
  public PsiMethod[] getMethods() {
    return PsiMethod.EMPTY_ARRAY;
  }

  @Override
  public PsiMethod[] getConstructors() {
    return PsiMethod.EMPTY_ARRAY;
  }

  @Override
  public PsiClass[] getInnerClasses() {
    return PsiClass.EMPTY_ARRAY;
  }

  /**
   * Gives null even when checkBases is true, unlike IntelliJ, which also searches the classes of
   * the bounds.
   */
  @Override
  public PsiField findFieldByName(String name, boolean checkBases) {
    return null;
  }

  /**
   * Gives nothing even when checkBases is true, unlike IntelliJ, which also looks through the
   * methods of the bounds' classes.
   */
  @Override
  public PsiMethod[] findMethodsByName(String name, boolean checkBases) {
    return PsiMethod.EMPTY_ARRAY;
  }

  @Override
  public PsiClass getContainingClass() {
    return myParent instanceof PsiClass aClass ? aClass : null;
  }

  @Override
  public PsiModifierList getModifierList() {
    return null;
  }

  @Override
  public boolean hasModifierProperty(String name) {
    return false;
  }
}
