/*
 * Lets a value-provider id in additional Spring Boot config metadata resolve against the
 * SpringBootValueProvider entries. It offers every provider as a completion variant and builds the
 * error message used when an id is not found.
 */
package com.intellij.spring.boot.application.metadata.additional;

import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.spring.boot.application.metadata.SpringBootValueProvider;
import com.intellij.util.Function;
import com.intellij.util.containers.ContainerUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SpringBootAdditionalConfigValueProviderReference extends PsiReferenceBase<PsiElement> implements EmptyResolveMessageProvider {

  SpringBootAdditionalConfigValueProviderReference(PsiElement element) {
    // The true argument is PsiReferenceBase's soft flag; no range is passed, so the base class
    // computes it.
    super(element, true);

  }

  @Override
  public @Nullable PsiElement resolve() {
    SpringBootValueProvider provider = getValueProvider();
    // Resolves to its own element, so success means only that the text names a provider found by
    // findById.
    return provider != null ? getElement() : null;
  }

  @Nullable
  SpringBootValueProvider getValueProvider() {
    String id = getValue();
    return SpringBootValueProvider.findById(id);
  }

  @Override
  public @NotNull Object[] getVariants() {
    return ContainerUtil.map2Array(SpringBootValueProvider.values(), LookupElement.class, new Function<SpringBootValueProvider, LookupElement>() {
      @Override
      public LookupElement fun(SpringBootValueProvider provider) {
        // The provider id is the text that gets inserted; the description follows it in
        // parentheses as greyed tail text.
        return LookupElementBuilder
          .create(provider.getId())
          .appendTailText(" (" + provider.getDescription() + ")", true);
      }
    });
  }

  @Override
  public @NotNull String getUnresolvedMessagePattern() {
    return "Can not resolve provider '" + getValue() + "'";

  }

}
