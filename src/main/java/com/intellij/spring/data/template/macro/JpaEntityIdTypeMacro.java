/*
 * Implements a live-template macro that takes one argument naming an entity class and yields the
 * fully qualified type name of that entity's id attribute. The argument may evaluate to a class
 * type, which is resolved directly, or to text, which is looked up as a class name. Both paths end
 * in getIdClassFqn. Every failed step returns null instead of a result, and quick results run the
 * same full lookup.
 */
package com.intellij.spring.data.template.macro;

import com.intellij.codeInsight.template.Expression;
import com.intellij.codeInsight.template.ExpressionContext;
import com.intellij.codeInsight.template.JavaCodeContextType;
import com.intellij.codeInsight.template.Macro;
import com.intellij.codeInsight.template.PsiTypeResult;
import com.intellij.codeInsight.template.Result;
import com.intellij.codeInsight.template.TemplateContextType;
import com.intellij.codeInsight.template.TextResult;
import com.intellij.jpa.jpb.model.model.EntityPsi;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTypesUtil;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public final class JpaEntityIdTypeMacro extends Macro {
  @Override
  public @NonNls String getName() {
    return "jpaEntityIdType";
  }

  @Override
  public String getPresentableName() {
    return "jpaEntityIdType(entityClass)";
  }

  @Override
  public Result calculateResult(Expression @NotNull [] expressions, ExpressionContext expressionContext) {
    // Only the first argument is evaluated; any further arguments are ignored.
    Result result = expressions[0].calculateResult(expressionContext);
    if (result == null) return null;
    // Only a type result holding a class type is resolved here; primitive or array type results
    // fall past both branches and yield null.
    if (result instanceof PsiTypeResult psiTypeResult &&
        psiTypeResult.getType() instanceof PsiClassType psiClassType) {
      PsiClass psiClass = psiClassType.resolve();
      if (psiClass == null) return null;
      String idClassFqn = getIdClassFqn(psiClass);
      return idClassFqn == null ? null : new TextResult(idClassFqn);
    }
    if (result instanceof TextResult textResult) {
      JavaPsiFacade psiFacade = JavaPsiFacade.getInstance(expressionContext.getProject());
      PsiElement element = expressionContext.getPsiElementAtStartOffset();
      if (element == null) return null;
      // The text is searched as a qualified class name within the resolve scope of the element at
      // the template's start, so a class outside that scope is not found.
      PsiClass psiClass = psiFacade.findClass(textResult.getText(), element.getResolveScope());
      if (psiClass == null) return null;
      String idClassFqn = getIdClassFqn(psiClass);
      return idClassFqn == null ? null : new TextResult(idClassFqn);
    }
    return null;
  }

  private static String getIdClassFqn(PsiClass psiClass) {
    // A class with no id attribute in the entity model gives null, and so no template value.
    var idAttribute = EntityPsi.getInstance(psiClass).getIdAttributeOrNull();
    if (idAttribute == null) return null;
    // Primitive id types are boxed so the name can be used as a type argument, e.g. "long" becomes
    // "java.lang.Long", while "java.util.UUID" is kept as is.
    return PsiTypesUtil.boxIfPossible(idAttribute.getType().getFqn());
  }

  @Override
  public Result calculateQuickResult(Expression @NotNull [] expressions, ExpressionContext expressionContext) {
    return calculateResult(expressions, expressionContext);
  }

  @Override
  public boolean isAcceptableInContext(TemplateContextType context) {
    return context instanceof JavaCodeContextType;
  }
}
