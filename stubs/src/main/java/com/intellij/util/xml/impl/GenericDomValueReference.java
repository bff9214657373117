// Stand-in for the host IDE's GenericDomValueReference: the reference that the DOM gives an attribute value whose converter
// resolves (or whose value is a class), resolving to what the converter makes of the text; a CustomReferenceConverter
// gives its own references instead. Unresolved, it offers its converter's fixes.
package com.intellij.util.xml.impl;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.LocalQuickFixProvider;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.util.xml.Converter;
import com.intellij.util.xml.CustomReferenceConverter;
import com.intellij.util.xml.DomManager;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.ResolvingConverter;

import java.util.Objects;

public class GenericDomValueReference<T> extends PsiReferenceBase<XmlAttributeValue> implements LocalQuickFixProvider {
  private final GenericAttributeValue<T> myValue;

  public GenericDomValueReference(XmlAttributeValue element, GenericAttributeValue<T> value) {
    // The range drops the first and last character of the value text, taken as its quotes: a text
    // of length 7 gives 1..6, and a text shorter than 3 gives an empty range that starts at 1.
    super(element, new TextRange(1, Math.max(1, element.getTextRange().getLength() - 1)));
    myValue = value;
  }

  /** The references of the DOM value over the attribute value; none when no DOM element holds it. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static PsiReference[] getReferences(XmlAttributeValue element) {
    if (!(element.getParent() instanceof XmlAttribute attribute) || attribute.getParent() == null) return PsiReference.EMPTY_ARRAY;
    DomInvocationHandler parent = DomInvocationHandler.getHandler(DomManager.getDomManager(element.getProject()).getDomElement(attribute.getParent()));
    GenericAttributeValue value = parent == null ? null : parent.attributeFor(attribute.getName());
    if (value == null) return PsiReference.EMPTY_ARRAY;
    Converter<?> converter = value.getConverter();
    if (converter instanceof CustomReferenceConverter custom) {
      return custom.createReferences(value, element, DomInvocationHandler.getHandler(value).new Context());
    }
    if (converter instanceof ResolvingConverter || converter == null && DomInvocationHandler.getHandler(value).isValueOf(PsiClass.class)) {
      return new PsiReference[]{new GenericDomValueReference<>(element, value)};
    }
    return PsiReference.EMPTY_ARRAY;
  }

  @Override
  @SuppressWarnings("unchecked")
  public PsiElement resolve() {
    T resolved = myValue.getValue();
    return myValue.getConverter() instanceof ResolvingConverter<?> converter ? ((ResolvingConverter<T>)converter).getPsiElement(resolved)
                                                                             : resolved instanceof PsiElement psi ? psi : null;
  }

  @Override
  @SuppressWarnings("unchecked")
  public Object[] getVariants() {
    if (!(myValue.getConverter() instanceof ResolvingConverter<?> converter)) return new Object[0];
    DomInvocationHandler.Context context = DomInvocationHandler.getHandler(myValue).new Context();
    return converter.getVariants(context).stream().map(variant -> ((ResolvingConverter<Object>)converter).toString(variant, context))
      .filter(Objects::nonNull).toArray();
  }

  @Override
  public LocalQuickFix[] getQuickFixes() {
    return myValue.getConverter() instanceof ResolvingConverter<?> converter ? converter.getQuickFixes(DomInvocationHandler.getHandler(myValue).new Context())
                                                                             : LocalQuickFix.EMPTY_ARRAY;
  }
}
