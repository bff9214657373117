/*
 * Converts a list of bean names into pointers to those beans and back, and gives each name in the
 * text its own reference with completion. Both fromString and the references look names up in the
 * Spring model of the XML element being converted. The references fetch that model again each time
 * they resolve or complete.
 */
package com.intellij.spring.model.converters;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.utils.SpringModelSearchers;
import com.intellij.spring.model.utils.SpringModelUtils;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.Converter;
import com.intellij.util.xml.CustomReferenceConverter;
import com.intellij.util.xml.GenericDomValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

/**
 * A list of bean names separated by commas, semicolons or white space, each resolved in the Spring
 * model of the value; a name that does not resolve makes the whole value unconvertible.
 */
public class SpringBeanListConverter extends Converter<List<SpringBeanPointer>> implements CustomReferenceConverter<List<SpringBeanPointer>> {
  private static final String SEPARATORS = "[,;\\s]+";

  @Override
  @SuppressWarnings("rawtypes")
  public List<SpringBeanPointer> fromString(@Nullable String s, ConvertContext context) {
    // A null or blank value converts to null, not to an empty list.
    if (s == null || s.isBlank()) return null;
    CommonSpringModel model = SpringModelUtils.getInstance().getSpringModel(context.getXmlElement());
    List<SpringBeanPointer> beans = new ArrayList<>();
    for (String name : s.trim().split(SEPARATORS)) {
      // Trimming removes outer blanks, but a leading comma or semicolon still yields an empty
      // first name: ",a" splits into "" and "a".
      if (name.isEmpty()) continue;
      SpringBeanPointer<?> pointer = SpringModelSearchers.findBean(model, name);
      // One unknown name fails the whole list, so "a,missing" converts to null even when a
      // resolves.
      if (pointer == null) return null;
      beans.add(pointer);
    }
    return beans;
  }

  @Override
  @SuppressWarnings("rawtypes")
  public String toString(@Nullable List<SpringBeanPointer> beans, ConvertContext context) {
    // Names are written back joined by commas only, whatever separators the text used.
    return beans == null ? null : beans.stream().map(SpringBeanPointer::getName).collect(Collectors.joining(","));
  }

  /** One reference for each name of the list, resolving to the element that declares the bean of that name. */
  @Override
  @SuppressWarnings("rawtypes")
  public PsiReference[] createReferences(GenericDomValue<List<SpringBeanPointer>> value, PsiElement element, ConvertContext context) {
    String text = value.getStringValue();
    List<PsiReference> references = new ArrayList<>();
    Matcher matcher = Pattern.compile("[^,;\\s]+").matcher(text == null ? "" : text);
    while (matcher.find()) {
      String name = matcher.group();
      // Ranges are shifted by one past the element's first character, such as an attribute value's
      // opening quote. In "a, b" the name b sits at 3..4 in the text and at 4..5 in the element.
      references.add(new PsiReferenceBase<>(element, new TextRange(matcher.start() + 1, matcher.end() + 1)) {
        @Override
        public PsiElement resolve() {
          SpringBeanPointer<?> pointer = SpringModelSearchers.findBean(SpringModelUtils.getInstance().getSpringModel(context.getXmlElement()), name);
          return pointer == null ? null : pointer.getPsiElement();
        }

        /** The names of the beans of the value's Spring model. */
        @Override
        public Object[] getVariants() {
          // Beans without a name are dropped, and repeated names appear once.
          return SpringModelUtils.getInstance().getSpringModel(context.getXmlElement()).getAllCommonBeans().stream()
            .map(SpringBeanPointer::getName).filter(Objects::nonNull).distinct().toArray();
        }
      });
    }
    return references.toArray(PsiReference.EMPTY_ARRAY);
  }
}
