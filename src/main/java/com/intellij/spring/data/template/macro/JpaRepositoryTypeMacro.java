/*
 * Implements a live-template macro that wraps one argument expression and narrows its lookup
 * suggestions to Java interfaces with exactly two type parameters. The result, quick result and
 * lookup items all delegate to the first argument. Each method returns null or an empty array when
 * no argument is given. Only the lookup list is filtered, and the result values pass through from
 * the argument unchanged.
 */
package com.intellij.spring.data.template.macro;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.PsiTypeLookupItem;
import com.intellij.codeInsight.template.Expression;
import com.intellij.codeInsight.template.ExpressionContext;
import com.intellij.codeInsight.template.JavaCodeContextType;
import com.intellij.codeInsight.template.Macro;
import com.intellij.codeInsight.template.Result;
import com.intellij.codeInsight.template.TemplateContextType;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiType;

import java.util.Arrays;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public final class JpaRepositoryTypeMacro extends Macro {
  @Override
  public @NonNls String getName() {
    return "jpaRepositoryTypes";
  }

  @Override
  public String getPresentableName() {
    return "jpaRepositoryTypes(subtypes)";
  }

  @Override
  public Result calculateResult(Expression @NotNull [] params, ExpressionContext context) {
    // Without an argument there is nothing to delegate to, so no value is produced.
    if (params.length == 0) return null;
    // The full result uses the argument's full result.
    return params[0].calculateResult(context);
  }

  @Override
  public Result calculateQuickResult(Expression @NotNull [] params, ExpressionContext context) {
    // The quick result delegates to the argument's quick result, so no full evaluation of the
    // argument is forced here.
    if (params.length == 0) return null;
    return params[0].calculateQuickResult(context);
  }

  @Override
  public LookupElement[] calculateLookupItems(Expression @NotNull [] params, ExpressionContext context) {
    if (params.length == 0) return LookupElement.EMPTY_ARRAY;
    var paramResult = params[0].calculateLookupItems(context);
    // The argument may offer no lookup items at all, which becomes an empty list rather than null.
    if (paramResult == null) return LookupElement.EMPTY_ARRAY;
    // keep only Java interfaces with exactly two type parameters
    return Arrays.stream(paramResult)
      .filter(element -> {
        // Only type lookup items carrying a class type can pass. Any other kind of lookup element
        // is dropped.
        if (element instanceof PsiTypeLookupItem psiTypeLookupItem) {
          PsiType type = psiTypeLookupItem.getType();
          if (type instanceof PsiClassType psiClassType) {
            PsiClass psiClass = psiClassType.resolve();
            // Types that do not resolve to a class cannot be checked and are excluded.
            if (psiClass == null) return false;
            // For example, a Java interface Repo<T, ID> passes. A Java class with two type
            // parameters fails, as does an interface with one parameter or one written in another
            // language.
            return psiClass.getLanguage() == JavaLanguage.INSTANCE &&
                   psiClass.getTypeParameters().length == 2 &&
                   psiClass.isInterface();
          }
        }
        return false;
      })
      .toArray(LookupElement[]::new);
  }

  @Override
  public boolean isAcceptableInContext(TemplateContextType context) {
    return context instanceof JavaCodeContextType;
  }
}
