/*
 * Helpers for Spring Boot YAML config files. They turn nested YAML keys into dotted config key
 * names, including sequence indexes, and build short previews of values. They also walk and prune
 * the key tree, offer completion for the next segment of a key, and compute reference ranges and
 * chained path references. getCurrentLineKeyComponents finds existing keys with getParentKeyValue
 * and getElementKeyText and attaches INSERT_COLON_AND_NEW_LINE_INSERT_HANDLER to each suggestion.
 * getValuePresentationText and getSequenceItemText call each other to preview nested values, and
 * getConfigPathReference and getMapKeyPrefix both rely on isConfigKeyPath.
 */
package com.intellij.spring.boot.util;

import com.intellij.codeInsight.AutoPopupController;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.microservices.jvm.config.ConfigKeyPathReference;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyManager;
import com.intellij.microservices.jvm.config.MetaConfigKeyReference;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorModificationUtilEx;
import com.intellij.openapi.keymap.KeymapUtil;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.boot.application.config.ApplicationConfigKeyContext;
import com.intellij.spring.boot.application.config.yaml.ApplicationYamlApplicationConfigKeyContext;
import com.intellij.spring.boot.application.config.yaml.ApplicationYamlDocumentProcessor;
import com.intellij.spring.boot.bundle.LocalInspectionsBundle;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;
import com.intellij.util.ArrayUtil;
import com.intellij.util.Processor;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.yaml.YAMLTokenTypes;
import org.jetbrains.yaml.YAMLUtil;
import org.jetbrains.yaml.completion.YamlKeyCompletionInsertHandler;
import org.jetbrains.yaml.psi.YAMLKeyValue;
import org.jetbrains.yaml.psi.YAMLMapping;
import org.jetbrains.yaml.psi.YAMLPsiElement;
import org.jetbrains.yaml.psi.YAMLScalar;
import org.jetbrains.yaml.psi.YAMLSequence;
import org.jetbrains.yaml.psi.YAMLSequenceItem;
import org.jetbrains.yaml.psi.YAMLValue;

public final class YamlUtils {
  /**
   * After a key is chosen, this adds a colon, a newline and indentation two spaces deeper than the
   * key, then reopens completion for the nested key. For example, a key indented by 4 gets a
   * newline plus 6 spaces.
   */
  public static final InsertHandler<LookupElement> INSERT_COLON_AND_NEW_LINE_INSERT_HANDLER = new InsertHandler<LookupElement>() {
    @Override
    public void handleInsert(@NotNull InsertionContext context, @NotNull LookupElement lookupElement) {
      PsiElement element = context.getFile().findElementAt(context.getStartOffset());
      int indentSize = YAMLUtil.getIndentToThisElement(element) + 2;
      String completion = "\n" + StringUtil.repeatSymbol(' ', indentSize);
      Editor editor = context.getEditor();
      if (!YamlKeyCompletionInsertHandler.isCharAtCaret(editor, ':')) {
        completion = ":" + completion;
      }
      else {
        // A colon is already at the caret, so the caret steps past it and the newline lands after
        // it without doubling the colon.
        editor.getCaretModel().moveCaretRelatively(1, 0, false, false, false);
      }
      EditorModificationUtilEx.insertStringAtCaret(editor, completion);
      // Throws if the editor has no project.
      AutoPopupController.getInstance(Objects.requireNonNull(editor.getProject())).scheduleAutoPopup(editor);
    }
  };

  /**
   * Removes the key, then prunes upward: a mapping with no key holding a value is deleted, and the
   * recursion removes the key that owned it from the next mapping out.
   */
  public static void deleteYamlKeyValue(@NotNull YAMLMapping yamlMapping, @NotNull YAMLKeyValue yamlKeyValue) {
    yamlMapping.deleteKeyValue(yamlKeyValue);

    // delete blocks left without any values, walking up the parents
    boolean flag = yamlMapping.getKeyValues().stream().anyMatch(kv -> kv.getValue() != null);
    if (flag) return;

    // The owning key must be found before the mapping is deleted, since deletion detaches the
    // mapping from the tree. A top-level mapping has no owning key, so both lookups give null and
    // the walk stops.
    yamlKeyValue = PsiTreeUtil.getParentOfType(yamlMapping, YAMLKeyValue.class);
    yamlMapping.delete();
    yamlMapping = PsiTreeUtil.getParentOfType(yamlKeyValue, YAMLMapping.class);
    if (yamlMapping != null) {
      deleteYamlKeyValue(yamlMapping, yamlKeyValue);
    }
  }

  /**
   * Pre-order depth-first walk: the processor sees each key-value before anything nested under it,
   * and the first false aborts the whole walk. Reversing only flips sibling order at each level.
   * Non-key elements such as sequences and their items are descended into but never passed to the
   * processor.
   */
  public static boolean processYamlDocument(YAMLPsiElement yamlPsiElement,
                                            Processor<? super YAMLKeyValue> processor,
                                            boolean isReversed) {
    List<YAMLPsiElement> subElements =
      isReversed ? ContainerUtil.reverse(yamlPsiElement.getYAMLElements()) : yamlPsiElement.getYAMLElements();

    for (YAMLPsiElement subElement : subElements) {
      if (subElement instanceof YAMLKeyValue) {
        YAMLKeyValue yamlKeyValue = (YAMLKeyValue)subElement;
        YAMLValue yamlValue = yamlKeyValue.getValue();
        if (!processor.process(yamlKeyValue)) return false;
        // A scalar value has nothing nested, so there is no descent.
        if (yamlValue instanceof YAMLScalar) continue;
      }
      if (!processYamlDocument(subElement, processor, isReversed)) return false;
    }

    return true;
  }

  private YamlUtils() {
  }

  @NotNull
  public static String getQualifiedConfigKeyName(YAMLKeyValue yamlKeyValue) {
    return getQualifiedConfigKeyName(yamlKeyValue, YAMLKeyValue::getKeyText);
  }

  /**
   * Builds the name from the innermost key outward by prepending. Parent lookup stops at a
   * sequence item, so an index can be inserted. Example: spring, then datasources, then a list
   * item holding url gives "url", then "[0].url", then "datasources[0].url" (no extra dot), then
   * "spring.datasources[0].url".
   */
  @NotNull
  public static String getQualifiedConfigKeyName(YAMLKeyValue yamlKeyValue, Function<YAMLKeyValue, String> elementFunction) {
    StringBuilder name = new StringBuilder();

    boolean prependDot = false;
    while (yamlKeyValue != null) {
      if (prependDot) name.insert(0, '.');
      String keyText = elementFunction.apply(yamlKeyValue);
      name.insert(0, keyText);
      prependDot = true;

      YAMLKeyValue parent = PsiTreeUtil.getParentOfType(yamlKeyValue, YAMLKeyValue.class, true, YAMLSequenceItem.class);
      if (parent == null) {
        YAMLSequenceItem yamlSequenceItem = PsiTreeUtil.getParentOfType(yamlKeyValue, YAMLSequenceItem.class);
        if (yamlSequenceItem != null) {
          YAMLSequence yamlSequence = PsiTreeUtil.getParentOfType(yamlSequenceItem, YAMLSequence.class);
          if (yamlSequence != null) {
            List<YAMLSequenceItem> yamlSequenceItems = yamlSequence.getItems();
            int index = yamlSequenceItems.indexOf(yamlSequenceItem);
            // indexOf returns -1 when the item is absent, and then no index text is added.
            if (index >= 0) {
              name.insert(0, "[" + index + "].");
              // The inserted text already ends in a dot, so the next key is prepended without one.
              prependDot = false;
            }
          }
          // Climbs past the sequence to the enclosing key even when no index was written. Outside
          // any sequence, parent stays null and the loop ends.
          parent = PsiTreeUtil.getParentOfType(yamlKeyValue, YAMLKeyValue.class);
        }
      }
      yamlKeyValue = parent;
    }
    return name.toString();
  }

  @NotNull
  public static String getValuePresentationText(YAMLKeyValue yamlKeyValue) {
    YAMLValue yamlValue = yamlKeyValue.getValue();
    if (yamlValue instanceof YAMLScalar) return ((YAMLScalar)yamlValue).getTextValue();
    if (yamlValue instanceof YAMLSequence) {
      List<YAMLSequenceItem> sequenceItems = ((YAMLSequence)yamlValue).getItems();
      String suffix = sequenceItems.size() > 2 ? ", [...]" : "";
      return StringUtil.join(ContainerUtil.getFirstItems(sequenceItems, 2),
                             seqItem -> {
                               YAMLValue seqValue = seqItem.getValue();
                               return seqValue instanceof YAMLScalar
                                      ? ((YAMLScalar)seqValue).getTextValue()
                                      : getSequenceItemText(seqItem);
                             },
                             ", ") + suffix;
    }

    return yamlKeyValue.getValueText();
  }

  @NotNull
  public static String getValuePresentationText(YAMLSequenceItem yamlSequenceItem) {
    YAMLValue yamlValue = yamlSequenceItem.getValue();
    if (yamlValue instanceof YAMLScalar) return ((YAMLScalar)yamlValue).getTextValue();
    return yamlValue != null ? yamlValue.getText() : "";
  }

  @NotNull
  private static String getSequenceItemText(YAMLSequenceItem yamlSequenceItem) {
    int n = 0;
    List<YAMLKeyValue> yamlKeyValues = new SmartList<>();
    String suffix = "";
    for (Iterator<YAMLKeyValue> iterator = yamlSequenceItem.getKeysValues().iterator(); iterator.hasNext();) {
      YAMLKeyValue keyValue = iterator.next();
      yamlKeyValues.add(keyValue);
      // True on the third pair, after it has been added.
      if (n++ == 2) {
        if (iterator.hasNext()) suffix = ", [...]";
        break;
      }
    }

    return StringUtil.join(yamlKeyValues,
                           yamlKeyValue -> yamlKeyValue.getKeyText() + ": " + getValuePresentationText(yamlKeyValue),
                           ", ") + suffix;
  }

  @Nullable
  public static YAMLKeyValue getParentKeyValue(@NotNull PsiElement element, @Nullable PsiElement originalElement) {
    YAMLKeyValue parentKeyValue = PsiTreeUtil.getParentOfType(originalElement, YAMLKeyValue.class);
    if (parentKeyValue == null) parentKeyValue = PsiTreeUtil.getParentOfType(element, YAMLKeyValue.class);

    if (element.getNode().getElementType() == YAMLTokenTypes.SCALAR_KEY) {
      parentKeyValue = PsiTreeUtil.getParentOfType(parentKeyValue, YAMLKeyValue.class);
    }
    return parentKeyValue;
  }

  @NotNull
  public static List<LookupElement> getCurrentLineKeyComponents(@NotNull PsiElement element,
                                                                @NotNull MetaConfigKeyManager.ConfigKeyNameBinder binder,
                                                                @NotNull String parentConfigKeyName,
                                                                @NotNull List<? extends MetaConfigKey> configKeys) {
    if (element.getNode().getElementType() != YAMLTokenTypes.SCALAR_KEY && !(element.getParent() instanceof YAMLScalar)) {
      return Collections.emptyList();
    }

    YAMLKeyValue parentKeyValue = getParentKeyValue(element, null);
    YAMLValue yamlValue = parentKeyValue == null ? null : parentKeyValue.getValue();
    String elementKeyText = getElementKeyText(element);
    ApplicationYamlDocumentProcessor yamlDocumentProcessor = new ApplicationYamlDocumentProcessor(element, binder);

    Set<String> keys = new LinkedHashSet<>();
    // Each dot adds one segment, so "a.b" counts 2 and an empty parent counts 0.
    int commonCount = parentConfigKeyName.isEmpty() ? 0 : StringUtil.countChars(parentConfigKeyName, '.') + 1;
    for (MetaConfigKey configKey : configKeys) {
      if (!parentConfigKeyName.isEmpty() && !binder.matchesPrefix(configKey, parentConfigKeyName)) {
        continue;
      }

      List<String> parts = StringUtil.split(configKey.getName(), ".");
      if (parts.size() <= commonCount + 1) {
        continue;
      }

      String subKey = parts.get(commonCount);
      // Skips segments already present in the current block, unless the segment matches the key
      // being edited at the caret, so that key stays offered.
      if ((elementKeyText == null || !binder.matchesPart(subKey, elementKeyText)) &&
          yamlDocumentProcessor.findExistingKey(subKey, yamlValue) != null) {
        continue;
      }
      // LinkedHashSet drops duplicate segments and keeps first-seen order.
      keys.add(subKey);
    }

    return ContainerUtil.map(keys, key -> LookupElementBuilder.create(key)
                                          .withIcon(IconManager.getInstance().getPlatformIcon(PlatformIcons.Property))
                                          .withInsertHandler(INSERT_COLON_AND_NEW_LINE_INSERT_HANDLER));
  }

  @Nullable
  public static String getElementKeyText(@NotNull PsiElement element) {
    if (element.getNode().getElementType() == YAMLTokenTypes.SCALAR_KEY) {
      YAMLKeyValue currentKeyValue = PsiTreeUtil.getParentOfType(element, YAMLKeyValue.class);
      if (currentKeyValue != null) {
        return currentKeyValue.getKeyText();
      }
    }
    return null;
  }

  /**
   * Advertises the completion shortcut only on the first invocation; repeated invocations (count
   * above 1) add nothing.
   */
  public static void addCompletionAddIfNeeded(@NotNull CompletionParameters parameters,
                                              @NotNull CompletionResultSet result) {
    int invocationCount = parameters.getInvocationCount();
    if (invocationCount > 1) return;

    result.addLookupAdvertisement(LocalInspectionsBundle.getSpringMessage("all_configuration_keys",
                                                                          KeymapUtil
                                                                            .getFirstKeyboardShortcutText("CodeCompletion")));
  }

  /**
   * Strips underscores from numeric text, so "1_000" becomes "1000".
   */
  private static final Function<String, String> NUMBER_VALUE_SANITIZER = s -> StringUtil.replace(s, "_", "");

  public static Function<String, String> getYamlNumberValueSanitizer() {
    return NUMBER_VALUE_SANITIZER;
  }

  /**
   * The range has the length of the key text and starts at the offset the element's manipulator
   * reports.
   */
  public static TextRange getKeyReferenceRange(@NotNull YAMLKeyValue yamlKeyValue) {
    return TextRange.allOf(yamlKeyValue.getKeyText()).shiftRight(ElementManipulators.getOffsetInElement(yamlKeyValue));
  }

  /**
   * When the value text starts with '[', the shift and shrink move the start forward by one and
   * keep the end. The end is then cut by one more if the text ends with ']'. For "[a.b]" with
   * range (0,5), this gives (1,5) and then (1,4), which covers "a.b".
   */
  public static TextRange trimIndexedAccess(@NotNull TextRange textRange, @NotNull YAMLKeyValue yamlKeyValue) {
    String valueText = ElementManipulators.getValueText(yamlKeyValue);
    if (StringUtil.startsWithChar(valueText, '[')) {
      textRange = textRange.shiftRight(1).grown(-1);
      if (StringUtil.endsWithChar(valueText, ']')) {
        textRange = textRange.grown(-1);
      }
      return textRange;
    }

    PsiElement keyElement = yamlKeyValue.getKey();
    if (keyElement == null) {
      return textRange;
    }

    // The range is read against the key's own text.
    final String text = textRange.substring(keyElement.getText());
    if (CommonUtil.hasIndexedAccess(text)) {
      // Cuts at the first '[', so "list[0]" starting at offset 2 yields (2,6).
      final int index = text.indexOf("[");
      return TextRange.create(0, index).shiftRight(textRange.getStartOffset());
    }

    return textRange;
  }

  @Contract("null -> false")
  public static boolean isConfigKeyPath(@Nullable PsiReference reference) {
    // An empty range within the element marks a path reference; null gives false.
    return reference != null && reference.getRangeInElement().isEmpty();
  }

  @Nullable
  public static ConfigKeyPathReference getConfigPathReference(@NotNull YAMLKeyValue yamlKeyValue,
                                                              @NotNull YAMLKeyValue parent) {
    // Scans the parent's references from last to first. The first relevant one decides the result:
    // a resolved, non-path meta key reference or a path reference.
    for (PsiReference reference : ArrayUtil.reverseArray(parent.getReferences())) {
      if (reference instanceof MetaConfigKeyReference) {
        MetaConfigKeyReference metaConfigKeyReference = (MetaConfigKeyReference)reference;
        // Path-style meta references are skipped so the scan reaches the key reference behind
        // them.
        if (isConfigKeyPath(reference)) continue;

        MetaConfigKey metaConfigKey = metaConfigKeyReference.getResolvedKey();
        if (metaConfigKey == null) return null;

        if (metaConfigKey.isAccessType(MetaConfigKey.AccessType.NORMAL)) {
          return null;
        }
        if (metaConfigKey.isAccessType(MetaConfigKey.AccessType.INDEXED)) {
          YAMLMapping parentMapping = yamlKeyValue.getParentMapping();
          // An indexed key needs this key-value to be in a mapping. That mapping may sit directly
          // under parent only when parent's key itself carries indexed access.
          if (parentMapping == null ||
              (parentMapping.getParent() == parent && !CommonUtil.hasIndexedAccess(parent.getKeyText()))) {
            return null;
          }
        }

        // A context built from a meta key starts the chain, so it has no previous reference.
        ApplicationYamlApplicationConfigKeyContext context = new ApplicationYamlApplicationConfigKeyContext(
          metaConfigKey, yamlKeyValue, (ConfigKeyPathReference)null);
        return CommonUtil.getNext(yamlKeyValue, context);
      }

      if (reference instanceof ConfigKeyPathReference) {
        ConfigKeyPathReference previous = (ConfigKeyPathReference)reference;
        MetaConfigKey metaConfigKey = previous.getContext().getMetaConfigKey();
        // Continues the chain by reusing the previous reference's key and linking that reference
        // as previous.
        ApplicationYamlApplicationConfigKeyContext context = new ApplicationYamlApplicationConfigKeyContext(
          metaConfigKey, yamlKeyValue, previous);
        return CommonUtil.getNext(yamlKeyValue, context);
      }
    }
    return null;
  }

  @Nullable
  public static String getMapKeyPrefix(@NotNull ApplicationConfigKeyContext context) {
    ConfigKeyPathReference previous = context.getPrevious();
    if (previous == null) return null;

    // The previous reference's element is expected to be a YAMLKeyValue; anything else fails this
    // cast.
    YAMLKeyValue parent = (YAMLKeyValue)previous.getElement();
    StringBuilder prefixBuilder = new StringBuilder(parent.getKeyText());
    YAMLKeyValue keyValue = PsiTreeUtil.getParentOfType(parent, YAMLKeyValue.class);
    while (keyValue != null) {
      MetaConfigKeyReference<?> ref = ContainerUtil.findInstance(keyValue.getReferences(), MetaConfigKeyReference.class);
      if (!isConfigKeyPath(ref)) break;
      prefixBuilder.insert(0, keyValue.getKeyText() + ".");
      keyValue = PsiTreeUtil.getParentOfType(keyValue, YAMLKeyValue.class);
    }
    String s = prefixBuilder.toString();
    // Text that begins with '[' or ends with ']' gives null.
    return StringUtil.startsWithChar(s, '[') || StringUtil.endsWithChar(s, ']') ? null : s;
  }

  @Nullable
  public static YAMLKeyValue findChildRelaxed(@NotNull YAMLMapping searchElement, String subKey,
                                              @NotNull MetaConfigKeyManager.ConfigKeyNameBinder binder) {
    YAMLKeyValue yamlKeyValueByKey = searchElement.getKeyValueByKey(subKey);
    if (yamlKeyValueByKey != null) return yamlKeyValueByKey;

    for (YAMLKeyValue keyValue : searchElement.getKeyValues()) {
      String keyName = keyValue.getName();
      if (keyName != null && binder.matchesPart(subKey, keyName)) {
        return keyValue;
      }
    }
    return null;
  }
}
