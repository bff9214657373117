/*
 * Treats a header-name XML value as plain text and attaches a header reference to it so the name
 * can be resolved and completed.
 */
package com.intellij.spring.integration.model.xml.fake;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.Converter;
import com.intellij.util.xml.CustomReferenceConverter;
import com.intellij.util.xml.GenericDomValue;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringIntegrationHeaderReferencing extends Converter<String> implements CustomReferenceConverter<String> {
  /**
   * Both conversions return the value as is, so the typed value equals the raw text.
   */
  public String fromString(@Nullable @NonNls final String s, final ConvertContext context) {
    return s;
  }

  public String toString(@Nullable final String s, final ConvertContext context) {
    return s;
  }

  @NotNull
  public PsiReference[] createReferences(final GenericDomValue<String> genericDomValue, final PsiElement element, final ConvertContext context) {
    final Module module = context.getModule();
    final String name = genericDomValue.getStringValue();
    // A reference is made only when a module is known and the value has non-blank text, since
    // header lookup goes through a per-module factory; otherwise the result is empty.
    if (module != null && !StringUtil.isEmptyOrSpaces(name)) {
      return new PsiReference[]{
        new SpringIntegrationHeaderPsiReference(element, name, module)};
    }

    return PsiReference.EMPTY_ARRAY;
  }
}
