/*
 * Provides a pass-through String converter for values configuring
 * SoapFaultMappingExceptionResolver, and attaches a SoapFaultReference to the fault code. The
 * registry Provider methods hand back this same object as both the converter and the condition.
 * The condition decides where it applies: a Prop entry must belong to the exceptionMappings
 * property, and any other value must be the defaultFault property. createReferences limits the
 * reference to the text before the first comma when one exists.
 */
package com.intellij.spring.ws.converters;

import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiType;
import com.intellij.spring.model.utils.SpringPropertyUtils;
import com.intellij.spring.model.xml.beans.Prop;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.Converter;
import com.intellij.util.xml.CustomReferenceConverter;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.converters.values.GenericDomValueConvertersRegistry;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExceptionMappingsValueConverter extends Converter<String> implements CustomReferenceConverter,
                                                                                   GenericDomValueConvertersRegistry.Provider,
                                                                                   Condition<Pair<PsiType, GenericDomValue>> {
  public String fromString(@Nullable @NonNls String s, final ConvertContext context) {
    return s;
  }

  public String toString(@Nullable String s, final ConvertContext context) {
    return s;
  }

  @NotNull
  public PsiReference[] createReferences(GenericDomValue genericDomValue, PsiElement element, ConvertContext context) {
    // A null range means the value has no comma, so the one-argument constructor's default range
    // is used. For example, a value text of "SERVER,Bad input" at offset 1 gives comma 6 and range
    // 1..7, which covers SERVER.
    TextRange range = getTextRange(element);
    final PsiReference[] psiReferences = new PsiReference[]{
      range == null ? new SoapFaultReference(element) : new SoapFaultReference(element, range)
    };
    return psiReferences;
  }

  // The fault code is the part of the value before the first comma
  @Nullable
  private TextRange getTextRange(@NotNull PsiElement element) {
    final String text = ElementManipulators.getValueText(element);
    // The offset turns an index within the value text into an offset within the element, so the
    // range lines up with the element's own text.
    final int offset = ElementManipulators.getOffsetInElement(element);
    final int comma = text.indexOf(",");
    return comma >= 0 ? new TextRange(offset, offset + comma) : null;
  }

  public Converter getConverter() {
    return this;
  }

  public Condition<Pair<PsiType, GenericDomValue>> getCondition() {
    return this;
  }

  /**
   * Only the second element of the pair is checked; the PsiType in the first element does not
   * affect the result.
   */
  public boolean value(Pair<PsiType, GenericDomValue> typeGenericDomValuePair) {
    final GenericDomValue element = typeGenericDomValuePair.getSecond();
    if (element instanceof Prop) {
      return SpringPropertyUtils.isSpecificProperty(element, "exceptionMappings",
                                                    "org.springframework.ws.soap.server.endpoint.SoapFaultMappingExceptionResolver");
    } else {
      return SpringPropertyUtils.isSpecificProperty(element, "defaultFault",
                                                    "org.springframework.ws.soap.server.endpoint.SoapFaultMappingExceptionResolver");
    }
  }
}
