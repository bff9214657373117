// Stand-in for the host IDE's PsiClass: a Java class, interface, enum or annotation type.
package com.intellij.psi;

public interface PsiClass extends PsiNameIdentifierOwner, PsiMember, PsiTarget {
  PsiClass[] EMPTY_ARRAY = new PsiClass[0];

  String getQualifiedName();

  @Override
  PsiIdentifier getNameIdentifier();

  boolean isInterface();

  boolean isAnnotationType();

  boolean isEnum();

  PsiClass[] getInterfaces();

  PsiClass[] getSupers();

  PsiClassType[] getSuperTypes();

  PsiField[] getFields();

  PsiMethod[] getMethods();

  PsiMethod[] getConstructors();

  PsiClass[] getInnerClasses();

  PsiField findFieldByName(String name, boolean checkBases);

  PsiMethod[] findMethodsByName(String name, boolean checkBases);

  /** The methods of this class and of every class it inherits from, nearest first (each class visited once). */
  default PsiMethod[] getAllMethods() {
    java.util.List<PsiMethod> result = new java.util.ArrayList<>();
    java.util.Set<PsiClass> visited = new java.util.HashSet<>();
    java.util.ArrayDeque<PsiClass> queue = new java.util.ArrayDeque<>();
    queue.add(this);
    while (!queue.isEmpty()) {
      PsiClass aClass = queue.poll();
      if (!visited.add(aClass)) continue;
      result.addAll(java.util.List.of(aClass.getMethods()));
      queue.addAll(java.util.List.of(aClass.getSupers()));
    }
    return result.toArray(PsiMethod.EMPTY_ARRAY);
  }

  /** The class this one extends: its first super that is not an interface, or null. */
  default PsiClass getSuperClass() {
    for (PsiClass aSuper : getSupers()) {
      if (!aSuper.isInterface()) return aSuper;
    }
    return null;
  }

  /** The fields of this class and of every class it inherits from, nearest first (each class visited once). */
  default PsiField[] getAllFields() {
    java.util.List<PsiField> result = new java.util.ArrayList<>();
    java.util.Set<PsiClass> visited = new java.util.HashSet<>();
    java.util.ArrayDeque<PsiClass> queue = new java.util.ArrayDeque<>();
    queue.add(this);
    while (!queue.isEmpty()) {
      PsiClass aClass = queue.poll();
      if (!visited.add(aClass)) continue;
      result.addAll(java.util.List.of(aClass.getFields()));
      queue.addAll(java.util.List.of(aClass.getSupers()));
    }
    return result.toArray(new PsiField[0]);
  }

  /** The closing brace of the class body; null when the stand-in's PSI has no token for it. */
  default PsiElement getRBrace() {
    return null;
  }

  /** The opening brace of the class body; null when the stand-in's PSI has no token for it. */
  default PsiElement getLBrace() {
    return null;
  }

  /** Whether the class is a record. */
  default boolean isRecord() {
    return false;
  }

  /** The header of a record (its components); null for other classes. */
  default PsiElement getRecordHeader() {
    return null;
  }

  /** The type parameters the class declares; none unless the class says otherwise. */
  default PsiTypeParameter[] getTypeParameters() {
    return PsiTypeParameter.EMPTY_ARRAY;
  }

  /** Whether the class inherits the base class (directly, or with checkDeep through its supers); a class does not inherit itself. */
  default boolean isInheritor(PsiClass baseClass, boolean checkDeep) {
    if (baseClass == null || baseClass.equals(this)) return false;
    String name = getQualifiedName();
    if (name != null && name.equals(baseClass.getQualifiedName())) return false;
    return com.intellij.psi.util.InheritanceUtil.isInheritorOrSelf(this, baseClass, checkDeep);
  }
}
