package com.intellij.spring.model.values.converters.resources;

import com.intellij.openapi.util.Condition;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiReference;
import com.intellij.spring.model.utils.resources.SpringResourcesBuilder;
import com.intellij.spring.model.utils.resources.SpringResourcesUtil;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.Converter;
import com.intellij.util.xml.CustomReferenceConverter;
import com.intellij.util.xml.GenericDomValue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A resource location written in XML ("classpath:a/b.xml", "file:...", a plain path): the text is
 * kept as it is, and its parts refer to the directories and the file they name. Where a {@link SpringResourceTypeProvider}
 * names the value, a plain path is a class path location too, and only files of its type are offered.
 */
public class ResourceValueConverter extends Converter<String> implements CustomReferenceConverter<String> {
  @Override
  @Nullable
  public String fromString(@Nullable String s, ConvertContext context) {
    return s;
  }

  @Override
  @Nullable
  public String toString(@Nullable String s, ConvertContext context) {
    return s;
  }

  @Override
  public PsiReference @NotNull [] createReferences(GenericDomValue<String> genericDomValue, PsiElement element, ConvertContext context) {
    String text = genericDomValue.getStringValue();
    if (text == null || text.isBlank()) return PsiReference.EMPTY_ARRAY;
    SpringResourcesBuilder builder = SpringResourcesBuilder.create(element, text).offset(ElementManipulators.getOffsetInElement(element));
    Condition<PsiFileSystemItem> filter = SpringResourceTypeProvider.findResourceFilter(genericDomValue);
    if (filter != null) return SpringResourcesUtil.getInstance().getClassPathReferences(builder.filter(filter));
    return SpringResourcesUtil.getInstance().getReferences(builder);
  }
}
