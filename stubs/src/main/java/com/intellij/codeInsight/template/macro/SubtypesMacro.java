// Stand-in for the host IDE's subtypes macro: the type that its argument names, offering that type and its subtypes.
package com.intellij.codeInsight.template.macro;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.PsiTypeLookupItem;
import com.intellij.codeInsight.template.Expression;
import com.intellij.codeInsight.template.ExpressionContext;
import com.intellij.codeInsight.template.Macro;
import com.intellij.codeInsight.template.PsiTypeResult;
import com.intellij.codeInsight.template.Result;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.searches.ClassInheritorsSearch;

import java.util.ArrayList;
import java.util.List;

public class SubtypesMacro extends Macro {
  @Override
  public String getName() {
    return "subtypes";
  }

  @Override
  public String getPresentableName() {
    return "subtypes(TYPE)";
  }

  @Override
  public Result calculateResult(Expression[] params, ExpressionContext context) {
    return params.length == 0 ? null : params[0].calculateResult(context);
  }

  @Override
  public Result calculateQuickResult(Expression[] params, ExpressionContext context) {
    return calculateResult(params, context);
  }

  /** The type (a type, or the class that a text names) and its inheritors, as type items. */
  @Override
  public LookupElement[] calculateLookupItems(Expression[] params, ExpressionContext context) {
    Result result = calculateResult(params, context);
    JavaPsiFacade facade = JavaPsiFacade.getInstance(context.getProject());
    PsiClass type = result instanceof PsiTypeResult typeResult && typeResult.getType() instanceof PsiClassType classType ? classType.resolve()
                    : result == null ? null : facade.findClass(result.toString(), GlobalSearchScope.allScope(context.getProject()));
    if (type == null) return null;
    List<PsiClass> types = new ArrayList<>(List.of(type));
    types.addAll(ClassInheritorsSearch.search(type).findAll());
    return types.stream().map(subtype -> PsiTypeLookupItem.createLookupItem(facade.getElementFactory().createType(subtype))).toArray(LookupElement[]::new);
  }
}
