// Stand-in for the host IDE's JavaClassReference: a reference to a Java class or package by its (partly) qualified name.
package com.intellij.psi.impl.source.resolve.reference.impl.providers;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.search.GlobalSearchScope;

public class JavaClassReference extends PsiReferenceBase<PsiElement> {
  private final String myQualifiedName;

  private JavaClassReferenceSet mySet;

  public JavaClassReference(PsiElement element, TextRange range, String qualifiedName) {
    super(element, range);
    myQualifiedName = qualifiedName;
  }

  /** The reference of the set to the qualified name written up to the end of the range (its index-th segment). */
  public JavaClassReference(JavaClassReferenceSet referenceSet, TextRange range, int index, String text, boolean staticImport) {
    super(referenceSet.getElement(), range);
    myQualifiedName = text;
    mySet = referenceSet;
  }

  /** The set of the dotted name this reference is a segment of; a reference made on its own is a set of one. */
  public synchronized JavaClassReferenceSet getJavaClassReferenceSet() {
    if (mySet == null) mySet = new JavaClassReferenceSet(this);
    return mySet;
  }

  public String getQualifiedName() {
    return myQualifiedName != null ? myQualifiedName : getValue();
  }

  @Override
  public PsiElement resolve() {
    JavaPsiFacade facade = JavaPsiFacade.getInstance(getElement().getProject());
    PsiElement aClass = facade.findClass(getQualifiedName(), GlobalSearchScope.allScope(getElement().getProject()));
    return aClass != null ? aClass : facade.findPackage(getQualifiedName());
  }
}
