// Stand-in for the host IDE's PsiMethodPattern: a pattern over Java methods.
package com.intellij.patterns;

import com.intellij.psi.PsiMethod;
import com.intellij.util.ProcessingContext;

public class PsiMethodPattern extends PsiModifierListOwnerPattern<PsiMethod, PsiMethodPattern> {
  public PsiMethodPattern() {
    super(PsiMethod.class);
  }

  public PsiMethodPattern withName(String... names) {
    java.util.List<String> list = java.util.List.of(names);
    return with(new PatternCondition<PsiMethod>("withName") {
      @Override
      public boolean accepts(PsiMethod method, ProcessingContext context) {
        return list.contains(method.getName());
      }
    });
  }

  public PsiMethodPattern withName(ElementPattern<String> name) {
    return with(new PatternCondition<PsiMethod>("withName") {
      @Override
      public boolean accepts(PsiMethod method, ProcessingContext context) {
        return name.accepts(method.getName(), context);
      }
    });
  }

  public PsiMethodPattern withParameterCount(int count) {
    return with(new PatternCondition<PsiMethod>("withParameterCount") {
      @Override
      public boolean accepts(PsiMethod method, ProcessingContext context) {
        return method.getParameterList().getParametersCount() == count;
      }
    });
  }

  /** The method's containing class matches. */
  public PsiMethodPattern definedInClass(ElementPattern<? extends com.intellij.psi.PsiClass> classPattern) {
    // Only the method's own containing class is tested in this stub, unlike the IDE's
    // definedInClass, which also accepts a method when the class of one of its deepest super
    // methods matches.
    return with(new PatternCondition<PsiMethod>("definedInClass") {
      @Override
      public boolean accepts(PsiMethod method, ProcessingContext context) {
        com.intellij.psi.PsiClass psiClass = method.getContainingClass();
        return psiClass != null && classPattern.accepts(psiClass, context);
      }
    });
  }

  /** The method's containing class is the named one. */
  public PsiMethodPattern inClass(String qualifiedName) {
    return definedInClass(qualifiedName);
  }

  public PsiMethodPattern definedInClass(String qualifiedName) {
    return definedInClass(PsiJavaPatterns.psiClass().withQualifiedName(qualifiedName));
  }

  public PsiMethodPattern constructor(boolean isConstructor) {
    return with(new PatternCondition<PsiMethod>("constructor") {
      @Override
      public boolean accepts(PsiMethod method, ProcessingContext context) {
        return method.isConstructor() == isConstructor;
      }
    });
  }
}
