/*
 * Implements HintReferenceProvider by building one reference per text range, so subclasses only
 * say how a single range becomes a reference.
 */
package com.intellij.microservices.jvm.config.hints;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class HintReferenceProviderBase implements HintReferenceProvider {

  @Override
  public final PsiReference[] getReferences(@NotNull PsiElement element,
                                            @NotNull List<TextRange> textRanges,
                                            @NotNull ProcessingContext context
  ) {
    // The array keeps the order and length of the range list, so an empty list gives an empty
    // array.
    return ContainerUtil.map2Array(
      textRanges,
      PsiReference.class,
      range -> createReference(element, range, context)
    );
  }

  protected abstract @NotNull PsiReference createReference(PsiElement element, TextRange range, ProcessingContext context);
}
