// Stand-in for the host IDE's PsiClassPattern: a pattern over Java classes.
package com.intellij.patterns;

import com.intellij.psi.PsiClass;
import com.intellij.util.ProcessingContext;

public class PsiClassPattern extends PsiModifierListOwnerPattern<PsiClass, PsiClassPattern> {
  protected PsiClassPattern() {
    super(PsiClass.class);
  }

  public PsiClassPattern withQualifiedName(String qname) {
    return with(new PatternCondition<PsiClass>("withQualifiedName") {
      @Override
      public boolean accepts(PsiClass psiClass, ProcessingContext context) {
        return qname.equals(psiClass.getQualifiedName());
      }
    });
  }

  public PsiClassPattern withQualifiedName(ElementPattern<String> qname) {
    return with(new PatternCondition<PsiClass>("withQualifiedName") {
      @Override
      public boolean accepts(PsiClass psiClass, ProcessingContext context) {
        return psiClass.getQualifiedName() != null && qname.accepts(psiClass.getQualifiedName(), context);
      }
    });
  }

  /** The class inherits from a class the pattern accepts (or is one, unless strict). */
  public PsiClassPattern inheritorOf(boolean strict, ElementPattern<? extends PsiClass> pattern) {
    return with(new PatternCondition<PsiClass>("inheritorOf") {
      @Override
      public boolean accepts(PsiClass psiClass, ProcessingContext context) {
        java.util.Set<PsiClass> visited = new java.util.HashSet<>();
        java.util.ArrayDeque<PsiClass> queue = new java.util.ArrayDeque<>();
        if (strict) queue.addAll(java.util.List.of(psiClass.getSupers()));
        else queue.add(psiClass);
        while (!queue.isEmpty()) {
          PsiClass current = queue.poll();
          if (!visited.add(current)) continue;
          if (pattern.accepts(current, context)) return true;
          queue.addAll(java.util.List.of(current.getSupers()));
        }
        return false;
      }
    });
  }

  /** The class inherits from one of the named classes (or is one, unless strict). */
  public PsiClassPattern inheritorOf(boolean strict, String... classNames) {
    return with(new PatternCondition<PsiClass>("inheritorOf") {
      @Override
      public boolean accepts(PsiClass psiClass, ProcessingContext context) {
        for (String name : classNames) {
          if (com.intellij.psi.util.InheritanceUtil.isInheritor(psiClass, strict, name)) return true;
        }
        return false;
      }
    });
  }

  public PsiClassPattern nonAnnotationType() {
    return with(new PatternCondition<PsiClass>("nonAnnotationType") {
      @Override
      public boolean accepts(PsiClass psiClass, ProcessingContext context) {
        return !psiClass.isAnnotationType();
      }
    });
  }
}
