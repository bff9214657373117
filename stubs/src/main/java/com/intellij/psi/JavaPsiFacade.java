// Stand-in for the host IDE's JavaPsiFacade: finds classes and packages by qualified name in the project's Java files.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.impl.JavaPsiFacadeImpl;
import com.intellij.psi.search.GlobalSearchScope;

public abstract class JavaPsiFacade {
  public static JavaPsiFacade getInstance(Project project) {
    JavaPsiFacade registered = project.getService(JavaPsiFacade.class);
    return registered != null ? registered : project.getService(JavaPsiFacadeImpl.class);
  }

  public abstract PsiClass findClass(String qualifiedName, GlobalSearchScope scope);

  public abstract PsiPackage findPackage(String qualifiedName);

  public abstract PsiConstantEvaluationHelper getConstantEvaluationHelper();

  public PsiElementFactory getElementFactory() {
    return new com.intellij.psi.impl.PsiElementFactoryImpl(this);
  }

  /** Makes Java PSI elements from their text. */
  public PsiJavaParserFacade getParserFacade() {
    return getElementFactory();
  }

  public static PsiElementFactory getElementFactory(Project project) {
    return getInstance(project).getElementFactory();
  }

  /** The project whose classes the facade finds. */
  public abstract Project getProject();

  /** Tells valid Java names and identifiers. */
  public PsiNameHelper getNameHelper() {
    return PsiNameHelper.getInstance(getProject());
  }
}
