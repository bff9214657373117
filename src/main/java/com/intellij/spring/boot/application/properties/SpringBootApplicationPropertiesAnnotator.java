/*
 * Highlights keys and values in Spring Boot application properties files. In values, placeholder
 * references get the property-key color. Keys that resolve to configuration metadata first have
 * each "[index]" checked and colored. Enum-map or indexed keys then get their enum and
 * bean-property segments colored, while plain map keys get their free-form part set in italics.
 * Reference ranges are relative to the element, so each is shifted by the element's start offset
 * into file coordinates before an annotation is created.
 */
package com.intellij.spring.boot.application.properties;

import com.intellij.lang.annotation.Annotation;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.lang.properties.PropertiesHighlighter;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.lang.properties.psi.impl.PropertyKeyImpl;
import com.intellij.lang.properties.psi.impl.PropertyValueImpl;
import com.intellij.openapi.editor.DefaultLanguageHighlighterColors;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.spring.boot.application.metadata.MetaConfigKeyReference;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKey;
import com.intellij.ui.SimpleTextAttributes;

import org.jetbrains.annotations.NotNull;

public class SpringBootApplicationPropertiesAnnotator implements Annotator {
  @Override
  public void annotate(@NotNull PsiElement element, @NotNull AnnotationHolder holder) {
    // Filters by element type first, so the cheaper check skips most elements before the file is
    // inspected.
    if (!(element instanceof PropertyValueImpl) && !(element instanceof PropertyKeyImpl)) return;
    PsiFile file = holder.getCurrentAnnotationSession().getFile();
    if (!(file instanceof PropertiesFile)) {
      return;
    }
    if (!SpringBootApplicationPropertiesUtil.isApplicationPropertiesFile((PropertiesFile)file)) {
      return;
    }
    if (element instanceof PropertyValueImpl) {
      annotateValue(element, holder);
    }
    if (element instanceof PropertyKeyImpl) {
      annotateKey((PropertyKeyImpl)element, holder);
    }
  }

  private static void annotateValue(@NotNull PsiElement element, @NotNull AnnotationHolder holder) {
    for (PsiReference reference : element.getReferences()) {
      if (reference instanceof SpringBootApplicationPropertiesPlaceholderReference) {
        final int elementOffset = element.getNode().getStartOffset();
        final Annotation annotation = holder.createInfoAnnotation(reference.getRangeInElement().shiftRight(elementOffset), null);
        annotation.setTextAttributes(PropertiesHighlighter.PROPERTY_KEY);
      }
    }
  }

  private static void annotateKey(PropertyKeyImpl element, AnnotationHolder holder) {
    final SpringBootApplicationMetaConfigKey configKey = MetaConfigKeyReference.getResolvedMetaConfigKey(element);
    if (configKey == null) return;

    final String key = element.getText();
    final int elementStartOffset = element.getNode().getStartOffset();

    // Index brackets are validated for every resolved key, whatever its type.
    annotateIndexAccessExpressions(holder, key, elementStartOffset);

    if (configKey.isEnumMapType() || configKey.isIndexedType()) {
      for (PsiReference reference : element.getReferences()) {
        if (reference instanceof MapKeyPropertyEnumReferenceSet.MyReference) {
          final TextRange range = reference.getRangeInElement().shiftRight(elementStartOffset);
          final Annotation annotation = holder.createInfoAnnotation(range, null);
          if (reference instanceof MapKeyEnumReference) {
            annotation.setTextAttributes(DefaultLanguageHighlighterColors.CONSTANT);
          }
          else if (reference instanceof MapKeyPropertyReference) {
            annotation.setTextAttributes(DefaultLanguageHighlighterColors.INSTANCE_METHOD);
          }
        }
      }
    }
    else if (configKey.isMapType()) {
      final int configKeyNameLength = configKey.getName().length();
      // This is the length of the free-form part after "name.". For example, key
      // "logging.level.org.foo" (21 chars) with config name "logging.level" (13) gives 21-13-1 =
      // 7, and the range from 14 with length 7 covers "org.foo".
      final int endOffset = element.getNode().getTextLength() - configKeyNameLength - 1;
      // A key equal to the config name gives -1, so nothing is italicized.
      if (endOffset < 0) return;
      final TextRange genericKeyRange = TextRange.from(configKeyNameLength + 1, endOffset).shiftRight(elementStartOffset);
      final Annotation annotation = holder.createInfoAnnotation(genericKeyRange, null);
      //noinspection MagicConstant
      annotation.setEnforcedTextAttributes(SimpleTextAttributes.REGULAR_ITALIC_ATTRIBUTES.toTextAttributes());
    }
  }

  /**
   * Scans every "[...]" in the key text. For "a[0]" the brackets and "0" are colored and the next
   * search finds no '['. For "a[]" the result is "Missing index value". For "a[x" the error is put
   * on '[' and scanning resumes one character later. For "a[b]" the result is "Index value must be
   * Integer". Integer.decode also accepts forms such as "-1" and "0x1F".
   */
  private static void annotateIndexAccessExpressions(AnnotationHolder holder, String text, int elementStartOffset) {
    int parseOffset = 0;
    do {
      final int startIdx = StringUtil.indexOf(text, '[', parseOffset);
      if (startIdx == -1) {
        return;
      }
      int endIdx = StringUtil.indexOf(text, ']', startIdx);
      // Resuming from the ']' lets the next '[' search continue past the bracket pair just
      // handled.
      parseOffset = endIdx;
      if (endIdx == -1) {
        holder.createErrorAnnotation(TextRange.from(startIdx, 1).shiftRight(elementStartOffset),
                                     "Missing closing ']'");
        parseOffset = startIdx + 1;
        continue;
      }
      if (startIdx + 1 == endIdx) {
        holder.createErrorAnnotation(TextRange.from(startIdx, 2).shiftRight(elementStartOffset),
                                     "Missing index value");
        continue;
      }
      final TextRange indexValueRange = TextRange.create(startIdx + 1, endIdx);
      final String indexValueText = indexValueRange.substring(text);
      try {
        Integer.decode(indexValueText);
        holder.createInfoAnnotation(TextRange.from(startIdx, 1).shiftRight(elementStartOffset),
                                    null).setTextAttributes(DefaultLanguageHighlighterColors.BRACKETS);
        holder.createInfoAnnotation(indexValueRange.shiftRight(elementStartOffset),
                                    null).setTextAttributes(DefaultLanguageHighlighterColors.NUMBER);
        holder.createInfoAnnotation(TextRange.from(endIdx, 1).shiftRight(elementStartOffset),
                                    null).setTextAttributes(DefaultLanguageHighlighterColors.BRACKETS);
      }
      catch (NumberFormatException e) {
        holder.createErrorAnnotation(indexValueRange.shiftRight(elementStartOffset),
                                     "Index value must be Integer");
      }
    }
    while (true);
  }
}
