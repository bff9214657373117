/*
 * Adds header-name references to EL string literals used as the index into the headers variable,
 * as in headers['id']. accept decides whether a literal qualifies, and createReferences then wraps
 * the text between its quotes in a reference. That reference resolves to, and completes from, the
 * headers known for the literal's module.
 */
package com.intellij.spring.integration.injection.el;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.jsp.el.ELExpression;
import com.intellij.psi.jsp.el.ELLiteralExpression;
import com.intellij.psi.jsp.el.ELSliceExpression;
import com.intellij.psi.jsp.el.ELVariable;
import com.intellij.psi.jsp.el.ElLiteralCustomReferenceProvider;
import com.intellij.spring.integration.model.xml.fake.SpringIntegrationHeader;
import com.intellij.spring.integration.model.xml.fake.SpringIntegrationHeadersFactory;
import com.intellij.util.ArrayUtil;
import com.intellij.util.SmartList;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SpringIntegrationHeaderELLiteralCustomReferenceProvider implements ElLiteralCustomReferenceProvider {
  /**
   * Only the first reference of the indexed variable is resolved; the literal qualifies when that
   * target is the HeadersVariable, and it fails when the variable has no references.
   */
  public boolean accept(@NotNull ELLiteralExpression literalExpression) {
    final PsiElement parent = literalExpression.getParent();
    if (parent instanceof ELSliceExpression) {
      ELExpression from = ((ELSliceExpression)parent).getFrom();
      if (from instanceof ELVariable) {
        final ELVariable elVariable = (ELVariable)from;
        final PsiReference[] psiReferences = elVariable.getReferences();
        if (psiReferences.length > 0) {
          final PsiElement target = psiReferences[0].resolve();
          if (target instanceof HeadersVariable) {
            return true;
          }
        }
      }
    }
    return false;
  }

  @NotNull
  public PsiReference[] createReferences(@NotNull ELLiteralExpression literalExpression) {
    final String text = literalExpression.getText();
    // A literal needs at least two characters to hold its quotes; a shorter one gets no reference.
    if (text.length() < 2) return PsiReference.EMPTY_ARRAY;
    final String textValue = text.substring(1, text.length() - 1);
    // The range starts after the opening quote and spans the inner text; for 'id', a text length
    // of 4 gives textValue id and the range 1 to 3.
    return new PsiReference[]{new HeaderNameReference(literalExpression, TextRange.from(1, textValue.length()))};
  }

  private static class HeaderNameReference extends PsiReferenceBase.Poly<PsiElement> {

    private HeaderNameReference(PsiElement element, TextRange range) {
      super(element, range, false);
    }

    @NotNull
    @Override
    public ResolveResult[] multiResolve(boolean incompleteCode) {
      // Every header whose name equals the referenced text is returned, so duplicate names give
      // several results and an unknown name gives none.
      final Set<SpringIntegrationHeader> headers = getHeaders();
      final String headerName = getValue();
      final List<SpringIntegrationHeader> resolvedHeaders = new SmartList<SpringIntegrationHeader>();
      for (SpringIntegrationHeader header : headers) {
        if (header.getName().equals(headerName)) {
          resolvedHeaders.add(header);
        }
      }
      return PsiElementResolveResult.createResults(resolvedHeaders);
    }

    @NotNull
    @Override
    public Object[] getVariants() {
      return ArrayUtil.toObjectArray(getHeaders());
    }

    private Set<SpringIntegrationHeader> getHeaders() {
      final Module module = ModuleUtilCore.findModuleForPsiElement(getElement());
      // Without a module there is no header source, so resolving finds nothing and completion
      // offers no variants.
      if (module == null) return Collections.emptySet();
      return SpringIntegrationHeadersFactory.getInstance(module).getHeaders();
    }
  }
}
