package com.intellij.spring.el.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.source.PsiImmediateClassType;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.JavaClassReferenceProvider;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.el.psi.SpringELQualifiedType;
import com.intellij.util.ProcessingContext;

public class SpringELQualifiedTypeImpl extends SpringELExpressionImpl implements SpringELQualifiedType {
  public SpringELQualifiedTypeImpl(ASTNode node) {
    super(node);
  }

  /** The class the name denotes; a simple name is looked up in java.lang as well, as SpEL does. */
  @Override
  public PsiType getType() {
    Project project = getProject();
    if (project == null) return null;
    String name = getText().replaceAll("\\s+", "");
    JavaPsiFacade facade = JavaPsiFacade.getInstance(project);
    GlobalSearchScope scope = GlobalSearchScope.allScope(project);
    PsiClass psiClass = facade.findClass(name, scope);
    if (psiClass == null && name.indexOf('.') < 0) psiClass = facade.findClass("java.lang." + name, scope);
    return psiClass == null ? null : new PsiImmediateClassType(psiClass);
  }

  /** The references of the class name, one a dotted segment, the last to the class. */
  @Override
  public PsiReference[] getReferences() {
    return new JavaClassReferenceProvider().getReferencesByElement(this, new ProcessingContext());
  }
}
