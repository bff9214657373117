// Stand-in for the host IDE's PsiElementFactory: makes Java types and PSI elements in code.
package com.intellij.psi;

import com.intellij.psi.search.GlobalSearchScope;

public interface PsiElementFactory extends PsiJavaParserFacade {
  PsiClassType createType(PsiClass aClass);

  PsiClassType createType(PsiClass aClass, PsiType... parameters);

  /** The type of the class of that name in the scope; null when there is no such class. */
  PsiClassType createTypeByFQClassName(String qName, GlobalSearchScope resolveScope);

  PsiParameter createParameter(String name, PsiType type);

  /** The class type of the class with the substitutor's mapping of its type parameters. */
  PsiClassType createType(PsiClass aClass, PsiSubstitutor substitutor);

  /** The type written as the text, e.g. "int" or "java.util.List<java.lang.String>". */
  PsiType createTypeFromText(String text, PsiElement context);

  /**
   * A parameter written as Java text ({@code "String name"}, annotations first if any): its type and name, and the text as
   * written (what adding it writes); the stand-in's light parameters carry no annotations.
   */
  default PsiParameter createParameterFromText(String text, PsiElement context) {
    String declaration = text.replaceAll("@[\\w.]+(\\([^)]*\\))?", " ").trim();
    int space = declaration.lastIndexOf(' ');
    if (space < 0) throw new com.intellij.util.IncorrectOperationException("not a parameter: " + text);
    return new com.intellij.psi.impl.light.LightParameter(declaration.substring(space + 1).trim(),
                                                          createTypeFromText(declaration.substring(0, space).trim(), context), null) {
      @Override
      public String getText() {
        return text.trim();
      }
    };
  }

  static PsiElementFactory getInstance(com.intellij.openapi.project.Project project) {
    return JavaPsiFacade.getElementFactory(project);
  }
}
