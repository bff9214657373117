// Stand-in for the host IDE's class PSI: a class, interface, enum, record or annotation type of a parsed Java file.
package com.intellij.psi.impl.source.java;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.AnnotationDeclaration;
import com.github.javaparser.ast.body.AnnotationMemberDeclaration;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.EnumConstantDeclaration;
import com.github.javaparser.ast.body.EnumDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.RecordDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.nodeTypes.NodeWithTypeParameters;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.ast.type.TypeParameter;
import com.intellij.psi.CommonClassNames;
import com.intellij.psi.JavaElementVisitor;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiIdentifier;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiTypeParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class PsiClassImpl extends JavaPsiElementBase implements PsiClass {
  private final TypeDeclaration<?> myDeclaration;
  private final String myQualifiedName;

  PsiClassImpl(PsiJavaFileImpl file, PsiElement parent, TypeDeclaration<?> declaration, String qualifiedName) {
    super(file, parent, declaration);
    myDeclaration = declaration;
    myQualifiedName = qualifiedName;
  }

  @Override
  protected List<PsiElement> computeChildren() {
    List<PsiElement> children = new ArrayList<>();
    children.add(new PsiModifierListImpl(myFile, this, myDeclaration));
    children.add(new PsiIdentifierImpl(myFile, this, myDeclaration.getName()));
    if (myDeclaration instanceof NodeWithTypeParameters<?> generic) {
      for (TypeParameter parameter : generic.getTypeParameters()) children.add(new PsiTypeParameterImpl(myFile, this, parameter));
    }
    if (myDeclaration instanceof EnumDeclaration enumDeclaration) {
      for (EnumConstantDeclaration constant : enumDeclaration.getEntries()) children.add(new PsiFieldImpl(myFile, this, constant, null));
    }
    for (BodyDeclaration<?> member : myDeclaration.getMembers()) {
      if (member instanceof FieldDeclaration field) {
        for (VariableDeclarator variable : field.getVariables()) children.add(new PsiFieldImpl(myFile, this, field, variable));
      }
      else if (member instanceof MethodDeclaration || member instanceof ConstructorDeclaration || member instanceof AnnotationMemberDeclaration) {
        children.add(PsiMethodImpl.create(myFile, this, member));
      }
      else if (member instanceof TypeDeclaration<?> type) {
        children.add(new PsiClassImpl(myFile, this, type, myQualifiedName == null ? null : myQualifiedName + "." + type.getNameAsString()));
      }
    }
    return children;
  }

  private <T> List<T> childrenOf(Class<T> kind) {
    return Arrays.stream(getChildren()).filter(kind::isInstance).map(kind::cast).toList();
  }

  @Override
  public String getQualifiedName() {
    return myQualifiedName;
  }

  @Override
  public String getName() {
    return myDeclaration.getNameAsString();
  }

  @Override
  public PsiIdentifier getNameIdentifier() {
    return childrenOf(PsiIdentifier.class).get(0);
  }

  @Override
  public int getTextOffset() {
    return getNameIdentifier().getTextRange().getStartOffset();
  }

  @Override
  public boolean isInterface() {
    return myDeclaration instanceof AnnotationDeclaration ||
           myDeclaration instanceof ClassOrInterfaceDeclaration declaration && declaration.isInterface();
  }

  @Override
  public boolean isAnnotationType() {
    return myDeclaration instanceof AnnotationDeclaration;
  }

  @Override
  public boolean isEnum() {
    return myDeclaration instanceof EnumDeclaration;
  }

  /** The types named after extends and implements; java.lang.Object for a class that names none (but itself). */
  @Override
  public PsiClassType[] getSuperTypes() {
    List<ClassOrInterfaceType> written = new ArrayList<>();
    if (myDeclaration instanceof ClassOrInterfaceDeclaration declaration) {
      written.addAll(declaration.getExtendedTypes());
      written.addAll(declaration.getImplementedTypes());
    }
    else if (myDeclaration instanceof EnumDeclaration declaration) {
      written.addAll(declaration.getImplementedTypes());
    }
    else if (myDeclaration instanceof RecordDeclaration declaration) {
      written.addAll(declaration.getImplementedTypes());
    }
    List<PsiClassType> types = new ArrayList<>();
    for (ClassOrInterfaceType type : written) types.add((PsiClassType)JavaPsiTypes.create(myFile, this, type));
    boolean extendsClass = myDeclaration instanceof ClassOrInterfaceDeclaration declaration && !declaration.isInterface() &&
                           !declaration.getExtendedTypes().isEmpty();
    // Enums and records get java.lang.Object here and annotation types get nothing, while the host
    // IDE gives them java.lang.Enum, java.lang.Record and java.lang.annotation.Annotation as
    // implicit supertypes.
    if (!extendsClass && !isInterface() && !CommonClassNames.JAVA_LANG_OBJECT.equals(getQualifiedName())) {
      types.add(0, JavaPsiTypes.named(myFile, this, "Object"));
    }
    return types.toArray(PsiClassType[]::new);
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
  public PsiTypeParameter[] getTypeParameters() {
    return childrenOf(PsiTypeParameter.class).toArray(PsiTypeParameter.EMPTY_ARRAY);
  }

  @Override
  public PsiField[] getFields() {
    return childrenOf(PsiField.class).toArray(PsiField.EMPTY_ARRAY);
  }

  /** The methods and constructors declared in the class. */
  @Override
  public PsiMethod[] getMethods() {
    return childrenOf(PsiMethod.class).toArray(PsiMethod.EMPTY_ARRAY);
  }

  @Override
  public PsiMethod[] getConstructors() {
    return childrenOf(PsiMethod.class).stream().filter(PsiMethod::isConstructor).toArray(PsiMethod[]::new);
  }

  @Override
  public PsiClass[] getInnerClasses() {
    return childrenOf(PsiClass.class).stream().filter(aClass -> !(aClass instanceof PsiTypeParameter)).toArray(PsiClass[]::new);
  }

  @Override
  public PsiField findFieldByName(String name, boolean checkBases) {
    for (PsiClass aClass : checkBases ? hierarchy() : Set.<PsiClass>of(this)) {
      for (PsiField field : aClass.getFields()) {
        if (name.equals(field.getName())) return field;
      }
    }
    return null;
  }

  @Override
  public PsiMethod[] findMethodsByName(String name, boolean checkBases) {
    List<PsiMethod> methods = new ArrayList<>();
    for (PsiClass aClass : checkBases ? hierarchy() : Set.<PsiClass>of(this)) {
      for (PsiMethod method : aClass.getMethods()) {
        if (name.equals(method.getName())) methods.add(method);
      }
    }
    return methods.toArray(PsiMethod.EMPTY_ARRAY);
  }

  /** This class and every loaded class it inherits from, nearest first. */
  private Set<PsiClass> hierarchy() {
    Set<PsiClass> classes = new LinkedHashSet<>();
    List<PsiClass> queue = new ArrayList<>(List.of(this));
    for (int i = 0; i < queue.size(); i++) {
      if (classes.add(queue.get(i))) queue.addAll(Arrays.asList(queue.get(i).getSupers()));
    }
    return classes;
  }

  @Override
  public PsiClass getContainingClass() {
    return myParent instanceof PsiClass aClass ? aClass : null;
  }

  @Override
  public PsiModifierList getModifierList() {
    return childrenOf(PsiModifierList.class).get(0);
  }

  @Override
  public boolean hasModifierProperty(String name) {
    return getModifierList().hasModifierProperty(name);
  }

  Node getDeclaration() {
    return myDeclaration;
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    if (visitor instanceof JavaElementVisitor javaVisitor) javaVisitor.visitClass(this);
    else visitor.visitElement(this);
  }
}
