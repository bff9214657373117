/*
 * Adds property-key completion inside Spring property placeholders. The provider is registered
 * with no completion type and a pattern that matches any element. It returns early unless the
 * project has Spring configured. It looks for a PropertyPlaceholderReference on the position, on
 * an injection host found from its parent, or else on the parent itself. It then completes the key
 * typed so far with the reference's own lookup elements.
 */
package com.intellij.spring.properties;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.util.TextRange;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.PsiReference;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.properties.references.PropertyPlaceholderReference;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class PropertyPlaceholderCompletionContributor extends CompletionContributor {
  public PropertyPlaceholderCompletionContributor() {
    extend(null, PlatformPatterns.psiElement(), new CompletionProvider<>() {
      @Override
      protected void addCompletions(@NotNull CompletionParameters completionParameters,
                                         @NotNull ProcessingContext processingContext,
                                         @NotNull CompletionResultSet completionResultSet)
      {
        PsiElement element = completionParameters.getPosition();
        if (!SpringCommonUtils.isSpringConfigured(element.getProject())) {
          return;
        }

        // Placeholders can live in injected text, so the host's references are merged with the
        // position's own before searching.
        final PsiLanguageInjectionHost host = PropertiesUtil.findParentPsiLanguageInjectionHost(element.getParent(), 3);

        PsiReference[] references = element.getReferences();
        if (host != null) {
          references = ArrayUtil.mergeArrays(references, host.getReferences());
        }

        // findInstance takes the first PropertyPlaceholderReference in array order, so references
        // on the position win over those on the host.
        PropertyPlaceholderReference placeholderReference = ContainerUtil.findInstance(references, PropertyPlaceholderReference.class);
        if (placeholderReference == null) {
          PsiElement parentElement = element.getParent();
          if (parentElement != null) {
            placeholderReference = ContainerUtil.findInstance(parentElement.getReferences(), PropertyPlaceholderReference.class);
          }
        }
        if (placeholderReference != null) {
          PsiElement placeholderPropertyReferencePsiElement = placeholderReference.getElement();
          // This converts the caret to an offset within the reference's element. For example, an
          // element starting at 100 with the caret at 107 and a key range starting at 2 gives
          // offset 7. The prefix is then text[2,7), such as "app.n" for "${app.name}".
          int offset = completionParameters.getOffset() - placeholderPropertyReferencePsiElement.getTextRange().getStartOffset();
          TextRange textRange = placeholderReference.getRangeInElement();
          // A caret before the key start, for instance between "$" and "{", would give a
          // negative-length substring, so nothing is added there.
          if (offset >= textRange.getStartOffset()) {
            String propertyPrefix =
              placeholderPropertyReferencePsiElement.getText().substring(textRange.getStartOffset(), offset);
            Collection<LookupElement> lookupElements = placeholderReference.getLookupElements();
            // The prefix matcher is replaced so matching uses only the key part, not whatever
            // prefix the default matcher derived from the surrounding text.
            CompletionResultSet prefixedResultSet = completionResultSet.withPrefixMatcher(propertyPrefix);
            prefixedResultSet.addAllElements(lookupElements);
            // Later contributors are stopped only when candidates exist, so an empty result still
            // lets other completion run.
            if (!lookupElements.isEmpty()) {
              completionResultSet.stopHere();
            }
          }
        }
      }
    });
  }

}
