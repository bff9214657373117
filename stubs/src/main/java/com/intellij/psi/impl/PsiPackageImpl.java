// Stand-in for the host IDE's PsiPackageImpl: a package of the project's Java files, found by its qualified name.
package com.intellij.psi.impl;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.impl.light.LightElement;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PsiPackageImpl extends LightElement implements PsiPackage {
  private final JavaPsiFacadeImpl myFacade;
  private final String myQualifiedName;

  PsiPackageImpl(JavaPsiFacadeImpl facade, String qualifiedName) {
    super(facade.getProject());
    myFacade = facade;
    myQualifiedName = qualifiedName;
  }

  @Override
  public String getQualifiedName() {
    return myQualifiedName;
  }

  @Override
  public String getName() {
    return myQualifiedName.isEmpty() ? null : myQualifiedName.substring(myQualifiedName.lastIndexOf('.') + 1);
  }

  @Override
  public PsiElement getParent() {
    if (myQualifiedName.isEmpty()) return null;
    int dot = myQualifiedName.lastIndexOf('.');
    return new PsiPackageImpl(myFacade, dot < 0 ? "" : myQualifiedName.substring(0, dot));
  }

  @Override
  public String getText() {
    return myQualifiedName;
  }

  @Override
  public boolean isValid() {
    return myFacade.findPackage(myQualifiedName) != null;
  }

  @Override
  public PsiClass[] getClasses(GlobalSearchScope scope) {
    List<PsiClass> result = new ArrayList<>();
    for (PsiClassOwner owner : myFacade.getClassOwners(scope)) {
      if (myQualifiedName.equals(owner.getPackageName())) result.addAll(List.of(owner.getClasses()));
    }
    return result.toArray(PsiClass.EMPTY_ARRAY);
  }

  @Override
  public PsiPackage[] getSubPackages(GlobalSearchScope scope) {
    String prefix = myQualifiedName.isEmpty() ? "" : myQualifiedName + ".";
    Set<String> names = new LinkedHashSet<>();
    for (PsiClassOwner owner : myFacade.getClassOwners(scope)) {
      String name = owner.getPackageName();
      if (name == null || !name.startsWith(prefix) || name.length() == prefix.length()) continue;
      int dot = name.indexOf('.', prefix.length());
      names.add(dot < 0 ? name : name.substring(0, dot));
    }
    return names.stream().map(name -> new PsiPackageImpl(myFacade, name)).toArray(PsiPackage[]::new);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PsiPackageImpl other && myQualifiedName.equals(other.myQualifiedName) && myProject == other.myProject;
  }

  @Override
  public int hashCode() {
    return myQualifiedName.hashCode();
  }

  @Override
  public String toString() {
    return "PsiPackage:" + myQualifiedName;
  }
}
