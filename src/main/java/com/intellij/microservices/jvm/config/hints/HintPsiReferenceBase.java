/*
 * Base for hint references whose resolve() first checks the referenced text for a "${" placeholder
 * and, if it finds one, resolves to the host element itself. Only otherwise does it defer to the
 * subclass's doResolve(). Unresolved references report a message from the Spring inspections
 * bundle.
 */
package com.intellij.microservices.jvm.config.hints;

import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.spring.boot.bundle.LocalInspectionsBundle;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class HintPsiReferenceBase extends PsiReferenceBase<PsiElement> implements EmptyResolveMessageProvider {
  protected HintPsiReferenceBase(@NotNull PsiElement element, TextRange rangeInElement) {
    super(element, rangeInElement);
  }

  /**
   * Called only when the value has no placeholder; returning null marks the value unresolved.
   */
  @Nullable
  protected abstract PsiElement doResolve();

  @Override
  public final @Nullable PsiElement resolve() {
    String value = getValue();
    // values containing placeholders are treated as resolved to the element itself
    return StringUtil.contains(value, "${") ? getElement() : doResolve();
  }

  @Override
  public @NotNull @NonNls String getUnresolvedMessagePattern() {
    return LocalInspectionsBundle.getSpringMessage("invalid_value_0");
  }
}
