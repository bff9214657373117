/*
 * Turns a dotted configuration key into one path reference per dot-separated segment, for keys
 * accessed as indexed, map or enum-map. Each segment gets a context holding its range within the
 * element, its position, and access to the shared reference list, so a segment can look back at
 * the reference before it. The contexts also decide what completion types after a segment: a dot,
 * brackets, or the project's properties key-value delimiter.
 */
package com.intellij.spring.boot.application.config.properties;

import com.intellij.codeInsight.TailType;
import com.intellij.codeInsight.TailTypes;
import com.intellij.lang.properties.psi.codeStyle.PropertiesCodeStyleSettings;
import com.intellij.microservices.jvm.config.ConfigKeyPathReference;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.DelimitedListProcessor;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.spring.boot.application.config.ApplicationConfigKeyContext;
import com.intellij.spring.boot.util.CommonUtil;
import com.intellij.util.SmartList;

import java.util.List;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ApplicationConfigKeyReferenceSet {

  /**
   * Per-segment context; the index is the segment's position in the reference list of the owning
   * set.
   */
  private static class ApplicationPropertiesApplicationConfigKeyContext extends ApplicationConfigKeyContext {

    private final ApplicationConfigKeyReferenceSet referenceSet;

    private final int index;
    private final TextRange textRange;

    ApplicationPropertiesApplicationConfigKeyContext(@NotNull MetaConfigKey key,
                                                     @NotNull TextRange textRange,
                                                     @NotNull ApplicationConfigKeyReferenceSet referenceSet,
                                                     int index) {
      super(key);
      this.referenceSet = referenceSet;
      this.index = index;
      // The stored range stops before the first '[' when the segment uses indexed access, so the
      // reference covers only the name part.
      this.textRange = adjustTextRange(referenceSet.getElement(), textRange);
    }

    @Override
    public @NotNull TextRange getTextRange() {
      return textRange;
    }

    @Override
    public @Nullable ConfigKeyPathReference getPrevious() {
      // Reads from the shared list, which parse fills in index order, so a segment can only reach
      // references added before it.
      return index == 0 ? null : referenceSet.getReference(index - 1);
    }

    @Override
    public @NotNull TailType getValueTailType() {
      return TailType.createSimpleTailType(getKeyValueDelimiter());
    }

    private char getKeyValueDelimiter() {
      return PropertiesCodeStyleSettings.getInstance(referenceSet.getElement().getProject()).getDelimiter();
    }

    @Override
    public @NotNull TailType getSeparatorTailType() {
      return TailTypes.dotType();
    }

    @Override
    public @NotNull TailType getIndexedTailType(@NotNull Supplier<Boolean> canHaveNext) {
      // The tail inserts "[]" and then '.' if another segment may follow, or the key-value
      // delimiter otherwise. The caret is then moved back by two. Starting at offset t, the three
      // characters end at t+3, so the caret lands at t+1, between the brackets.
      return new TailType() {
        @Override
        public int processTail(Editor editor, int tailOffset) {
          tailOffset = insertChar(editor, tailOffset, '[');
          tailOffset = insertChar(editor, tailOffset, ']');
          tailOffset = insertChar(editor, tailOffset, canHaveNext.get() ? '.' : getKeyValueDelimiter());
          return moveCaret(editor, tailOffset, -2);
        }
      };
    }

    @Override
    public @Nullable PsiElement getNext() {
      ConfigKeyPathReference previous = getPrevious();
      // Unwraps the previous segment's indexed value type to a class and yields the previous
      // element only when that class stops property resolution; otherwise null.
      PsiClass psiClass = CommonUtil.getPsiClass(CommonUtil.unwrapIndexed(previous.getValueType()));
      return psiClass != null && CommonUtil.stopResolvingProperty(psiClass)
             ? getPrevious().getElement() : null;
    }

    /**
     * Example: range (5,13) whose text is "items[0]" has indexed access, '[' sits at 5 within it,
     * so the result is (0,5) shifted by 5, giving (5,10).
     */
    private static TextRange adjustTextRange(PsiElement psiElement, TextRange textRange) {
      String text = psiElement.getText();
      try {
        // If the range does not fit the element text, the whole element text is checked for
        // brackets instead.
        text = textRange.substring(text);
      }
      catch (StringIndexOutOfBoundsException ignored) {
        // range out of bounds: keep the whole element text
      }
      return CommonUtil.hasIndexedAccess(text)
             ? TextRange.create(0, text.indexOf("[")).shiftRight(textRange.getStartOffset())
                : textRange;
    }
  }

  private final PsiElement psiElement;
  /**
   * One reference per segment, in segment order; getReference and getPrevious index into it.
   */
  private final List<ConfigKeyPathReference> configKeyPathReferences = new SmartList<>();
  private final MetaConfigKey metaConfigKey;

  public ApplicationConfigKeyReferenceSet(@NotNull PsiElement element, String text, int offset, MetaConfigKey metaConfigKey) {
    psiElement = element;
    this.metaConfigKey = metaConfigKey;
    // The assert requires indexed, map or enum-map access type.
    assert metaConfigKey.isAccessType(MetaConfigKey.AccessType.INDEXED, MetaConfigKey.AccessType.MAP, MetaConfigKey.AccessType.ENUM_MAP) : metaConfigKey;
    parse(text, offset);
  }

  private void parse(String text, int offset) {
    // Token bounds are relative to the text, so they are shifted by offset into element
    // coordinates. For "a.b" at offset 4, "b" spans (2,3) and becomes (6,7).
    new DelimitedListProcessor(".") {
      private int index = 0;

      @Override
      protected void processToken(int start, int end, boolean delimitersOnly) {
        TextRange range = TextRange.create(start, end).shiftRight(offset);
        ApplicationConfigKeyContext context = new ApplicationPropertiesApplicationConfigKeyContext(
          metaConfigKey, range, ApplicationConfigKeyReferenceSet.this, index
        );
        configKeyPathReferences.add(CommonUtil.getNext(getElement(), context));
        // Incremented after the add, so each context's index equals its reference's position in
        // the list.
        index++;
      }
    }.processText(text);
  }

  private @NotNull PsiElement getElement() {
    return psiElement;
  }

  private ConfigKeyPathReference getReference(int index) {
    return configKeyPathReferences.get(index);
  }

  /**
   * Returns the references as an array in segment order.
   */
  public PsiReference[] getReferences() {
    return configKeyPathReferences.toArray(PsiReference.EMPTY_ARRAY);
  }
}
