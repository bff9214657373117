/*
 * Implements a live-template macro, taking no arguments, that suggests the JPA entity classes
 * visible from the template's position. findEntities takes the PSI element at the start offset,
 * requires it to belong to a module, and asks EntitySearch for entities in that element's resolve
 * scope. Both the default result and the lookup list come from that search. The default is the
 * qualified name of the first entity in the collection's iteration order. The lookup list shows
 * each entity by simple name, with its package as type text, and inserts the qualified name.
 */
package com.intellij.spring.data.template.macro;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.template.Expression;
import com.intellij.codeInsight.template.ExpressionContext;
import com.intellij.codeInsight.template.JavaCodeContextType;
import com.intellij.codeInsight.template.Macro;
import com.intellij.codeInsight.template.Result;
import com.intellij.codeInsight.template.TemplateContextType;
import com.intellij.codeInsight.template.TextResult;
import com.intellij.icons.AllIcons;
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMember;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JpaEntityTypeMacro extends Macro {
  @Override
  public @NonNls String getName() {
    return "jpaEntityTypes";
  }

  @Override
  public String getPresentableName() {
    return "jpaEntityTypes()";
  }

  /**
   * Returns null when there is no element at the start offset or it has no module. Otherwise the
   * collection may still be empty.
   */
  private static @Nullable Collection<PsiClass> findEntities(ExpressionContext context) {
    PsiElement offset = context.getPsiElementAtStartOffset();
    if (offset == null) return null;
    var module = ModuleUtilCore.findModuleForPsiElement(offset);
    // entities are only searched for elements that belong to a module
    if (module == null) return null;
    return EntitySearch.getInstance(context.getProject()).getEntities(offset.getResolveScope());
  }

  @Override
  public Result calculateResult(Expression @NotNull [] expressions, ExpressionContext expressionContext) {
    var members = findEntities(expressionContext);
    if (members == null) return null;
    // An empty search result leaves the template with no default value.
    PsiClass first = members.stream().findFirst().orElse(null);
    if (first == null) return null;
    return new TextResult(first.getQualifiedName());
  }

  @Override
  public Result calculateQuickResult(Expression @NotNull [] expressions, ExpressionContext expressionContext) {
    return calculateResult(expressions, expressionContext);
  }

  @Override
  public LookupElement[] calculateLookupItems(Expression @NotNull [] params, ExpressionContext context) {
    var members = findEntities(context);
    // The LinkedHashSet keeps the search order while dropping elements equal to one already added.
    Set<LookupElement> lookupElementSet = new LinkedHashSet<>();
    // A failed search gives an empty array, not null, so the lookup simply shows nothing.
    if (members == null) return LookupElement.EMPTY_ARRAY;
    for (PsiMember object : members) {
      var lookupElement = createLookupElement(object);
      if (lookupElement == null) continue;
      lookupElementSet.add(lookupElement);
    }
    return lookupElementSet.toArray(LookupElement.EMPTY_ARRAY);
  }

  private static @Nullable LookupElementBuilder createLookupElement(PsiMember object) {
    // Members that are not classes cannot yield a qualified name and are skipped.
    if (!(object instanceof PsiClass)) return null;
    var name = object.getName();
    var qualifiedName = ((PsiClass)object).getQualifiedName();
    // Either name may be null, for example for classes without a qualified name. Such entries are
    // left out of the lookup.
    if (name == null || qualifiedName == null) return null;
    // the part of the qualified name before the simple class name
    String packageName = StringUtil.substringBefore(qualifiedName, "." + name);
    // The qualified name is what gets inserted and matched when typing, while the simple name is
    // what the list displays.
    return LookupElementBuilder.create(qualifiedName)
      .withPresentableText(name)
      .withLookupString(qualifiedName)
      .withIcon(AllIcons.Javaee.PersistenceEntity)
      .withTypeText(packageName);
  }

  @Override
  public boolean isAcceptableInContext(TemplateContextType context) {
    return context instanceof JavaCodeContextType;
  }
}
