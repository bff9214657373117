// Stand-in for the host IDE's UExpressionPattern: a pattern over UAST expressions, e.g. values of given annotation attributes.
package com.intellij.patterns.uast;

import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PatternCondition;
import com.intellij.util.ProcessingContext;
import kotlin.Pair;
import org.jetbrains.uast.UAnnotation;
import org.jetbrains.uast.UAnnotationUtils;
import org.jetbrains.uast.UExpression;

public class UExpressionPattern<T extends UExpression, Self extends UExpressionPattern<T, Self>> extends UElementPattern<T, Self> {
  public UExpressionPattern(Class<T> clazz) {
    super(clazz);
  }

  public Self annotationParams(String annotationQName, ElementPattern<String> parameterNames) {
    return with(new PatternCondition<T>("annotationParams") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        Pair<UAnnotation, String> entry = UAnnotationUtils.getContainingUAnnotationEntry(t);
        if (entry == null) return false;
        String name = entry.getSecond() != null ? entry.getSecond() : "value";
        return parameterNames.accepts(name, context) && annotationQName.equals(entry.getFirst().getQualifiedName());
      }
    });
  }

  /** The expression is (inside) an argument of the nearest enclosing call, and that call matches. */
  public Self inCall(ElementPattern<? extends org.jetbrains.uast.UCallExpression> callPattern) {
    return with(new PatternCondition<T>("inCall") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        org.jetbrains.uast.UElement element = t.getUastParent();
        while (element != null && !(element instanceof org.jetbrains.uast.UCallExpression)) {
          if (element instanceof org.jetbrains.uast.UDeclaration) return false;
          element = element.getUastParent();
        }
        return element != null && callPattern.accepts(element, context);
      }
    });
  }

  /** The expression is the argument at the index of a constructor call of the named class. */
  public Self constructorParameter(int parameterIndex, String classFqn) {
    return with(new PatternCondition<T>("constructorParameter") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        if (!(t.getUastParent() instanceof org.jetbrains.uast.UCallExpression call)) return false;
        UExpression argument = call.getArgumentForParameter(parameterIndex);
        if (argument == null || argument.getSourcePsi() == null || !argument.getSourcePsi().equals(t.getSourcePsi())) return false;
        com.intellij.psi.PsiMethod method = call.resolve();
        com.intellij.psi.PsiClass psiClass = method != null && method.isConstructor() ? method.getContainingClass() : null;
        return psiClass != null && classFqn.equals(psiClass.getQualifiedName());
      }
    });
  }

  /** The expression is the argument at the index of a call whose resolved method matches. */
  public Self methodCallParameter(int parameterIndex, ElementPattern<? extends com.intellij.psi.PsiMethod> methodPattern,
                                  boolean multiResolve) {
    return with(new PatternCondition<T>("methodCallParameter") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        if (!(t.getUastParent() instanceof org.jetbrains.uast.UCallExpression call)) return false;
        UExpression argument = call.getArgumentForParameter(parameterIndex);
        if (argument == null || argument.getSourcePsi() == null || !argument.getSourcePsi().equals(t.getSourcePsi())) return false;
        com.intellij.psi.PsiMethod method = call.resolve();
        return method != null && methodPattern.accepts(method, context);
      }
    });
  }

  /** The expression is the value of an attribute, with a name the second pattern accepts, of an annotation the first accepts. */
  public Self annotationParams(ElementPattern<? extends UAnnotation> annotationPattern, ElementPattern<String> parameterNames) {
    return with(new PatternCondition<T>("annotationParams") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        Pair<UAnnotation, String> entry = UAnnotationUtils.getContainingUAnnotationEntry(t);
        if (entry == null) return false;
        String name = entry.getSecond() != null ? entry.getSecond() : "value";
        return parameterNames.accepts(name, context) && annotationPattern.accepts(entry.getFirst(), context);
      }
    });
  }

  /** The expression is an index of an indexed access whose receiver is of a class the pattern accepts. */
  public Self arrayAccessParameterOf(ElementPattern<? extends com.intellij.psi.PsiClass> receiverClassPattern) {
    return with(new PatternCondition<T>("arrayAccessParameterOf") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        if (!(t.getUastParent() instanceof org.jetbrains.uast.UArrayAccessExpression access)) return false;
        if (!access.getIndices().contains(t)) return false;
        com.intellij.psi.PsiType type = access.getReceiver().getExpressionType();
        com.intellij.psi.PsiClass psiClass = type instanceof com.intellij.psi.PsiClassType classType ? classType.resolve() : null;
        return psiClass != null && receiverClassPattern.accepts(psiClass, context);
      }
    });
  }

  public static class Capture<T extends UExpression> extends UExpressionPattern<T, Capture<T>> {
    public Capture(Class<T> clazz) {
      super(clazz);
    }
  }

  /** The expression is the argument at the index of a call that matches the pattern. */
  public Self callParameter(int parameterIndex, ElementPattern<? extends org.jetbrains.uast.UCallExpression> callPattern) {
    return with(new PatternCondition<T>("callParameter") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        if (!(t.getUastParent() instanceof org.jetbrains.uast.UCallExpression call)) return false;
        UExpression argument = call.getArgumentForParameter(parameterIndex);
        if (argument == null || argument.getSourcePsi() == null || !argument.getSourcePsi().equals(t.getSourcePsi())) return false;
        return callPattern.accepts(call, context);
      }
    });
  }
}
