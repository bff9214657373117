// Stand-in for the host IDE's UCallExpressionPattern: a pattern over UAST calls by method name, receiver type or resolved method.
package com.intellij.patterns.uast;

import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PatternCondition;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiType;
import com.intellij.util.ProcessingContext;

import java.util.Collection;
import java.util.List;

import org.jetbrains.uast.UCallExpression;

/**
 * Narrows a pattern over UAST calls, with each method adding one condition through with(). A
 * condition that needs a method name, receiver class or resolved method answers false when that is
 * null.
 */
public class UCallExpressionPattern extends UElementPattern<UCallExpression, UCallExpressionPattern> {
  public UCallExpressionPattern() {
    super(UCallExpression.class);
  }

  public UCallExpressionPattern withMethodName(String methodName) {
    return withMethodNames(List.of(methodName));
  }

  public UCallExpressionPattern withMethodNames(Collection<String> methodNames) {
    List<String> names = List.copyOf(methodNames);
    return with(new PatternCondition<UCallExpression>("withMethodNames") {
      @Override
      public boolean accepts(UCallExpression call, ProcessingContext context) {
        return call.getMethodName() != null && names.contains(call.getMethodName());
      }
    });
  }

  public UCallExpressionPattern withMethodName(ElementPattern<String> methodName) {
    return with(new PatternCondition<UCallExpression>("withMethodName") {
      @Override
      public boolean accepts(UCallExpression call, ProcessingContext context) {
        return call.getMethodName() != null && methodName.accepts(call.getMethodName(), context);
      }
    });
  }

  /** The class of the receiver's type matches. */
  public UCallExpressionPattern withReceiver(ElementPattern<PsiClass> classPattern) {
    return with(new PatternCondition<UCallExpression>("withReceiver") {
      @Override
      public boolean accepts(UCallExpression call, ProcessingContext context) {
        PsiType type = call.getReceiverType();
        PsiClass psiClass = type instanceof PsiClassType classType ? classType.resolve() : null;
        return psiClass != null && classPattern.accepts(psiClass, context);
      }
    });
  }

  /** The method the call resolves to matches. */
  public UCallExpressionPattern withResolvedMethod(ElementPattern<PsiMethod> methodPattern, boolean multiResolve) {
    // The multiResolve flag is ignored: only the single result of resolve() is tested. The
    // platform, given true, tries each candidate of a multi-resolvable call.
    return with(new PatternCondition<UCallExpression>("withResolvedMethod") {
      @Override
      public boolean accepts(UCallExpression call, ProcessingContext context) {
        PsiMethod method = call.resolve();
        return method != null && methodPattern.accepts(method, context);
      }
    });
  }

  /** A constructor call of a class the pattern accepts. */
  public UCallExpressionPattern constructor(ElementPattern<PsiClass> classPattern) {
    return with(new PatternCondition<UCallExpression>("constructor") {
      @Override
      public boolean accepts(UCallExpression call, ProcessingContext context) {
        PsiMethod method = call.resolve();
        PsiClass psiClass = method != null && method.isConstructor() ? method.getContainingClass() : null;
        return psiClass != null && classPattern.accepts(psiClass, context);
      }
    });
  }

  /** A constructor call of the class with the qualified name. */
  public UCallExpressionPattern constructor(String fqn) {
    return with(new PatternCondition<UCallExpression>("constructor") {
      @Override
      public boolean accepts(UCallExpression call, ProcessingContext context) {
        PsiMethod method = call.resolve();
        PsiClass psiClass = method != null && method.isConstructor() ? method.getContainingClass() : null;
        return psiClass != null && fqn.equals(psiClass.getQualifiedName());
      }
    });
  }
}
