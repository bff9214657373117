/*
 * Builds the references of scalar values in application YAML files. It finds the nearest enclosing
 * key-value pair and takes the metadata its key resolves to. It then asks the hint provider for
 * value references over the value text, or over each comma-separated item for an indexed key
 * written as one scalar. Placeholder references are appended. A nested boolean hint reference
 * resolves to its own element for true or false and offers both as variants.
 */
package com.intellij.spring.boot.application.yaml;

import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyReference;
import com.intellij.microservices.jvm.config.hints.HintPsiReferenceBase;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.boot.application.config.SpringBootHintReferencesProvider;
import com.intellij.spring.boot.application.config.impl.SpringBootHintReferencesProviderImpl;
import com.intellij.spring.boot.util.CommonUtil;
import com.intellij.spring.boot.util.YamlUtils;
import com.intellij.util.ProcessingContext;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.yaml.psi.YAMLKeyValue;
import org.jetbrains.yaml.psi.YAMLSequenceItem;

/**
 * The references of a scalar value of an application YAML file: the hint references of the key it is written for (the
 * key of its pair, or of the sequence its item belongs to), over the value or over each value of a comma list.
 */
public class SpringBootApplicationYamlValueReferenceProvider extends PsiReferenceProvider {
  @Override
  public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
    YAMLKeyValue keyValue = PsiTreeUtil.getParentOfType(element, YAMLKeyValue.class);
    // A scalar outside any pair has no key to take hints from.
    if (keyValue == null) return PsiReference.EMPTY_ARRAY;
    Module module = ModuleUtilCore.findModuleForPsiElement(element);
    MetaConfigKey key = MetaConfigKeyReference.getResolvedMetaConfigKey(keyValue);
    // On this early exit no references are returned at all, placeholders included, when the module
    // or resolved key is missing or the unquoted value text is empty.
    if (module == null || key == null || ElementManipulators.getValueText(element).isEmpty()) return PsiReference.EMPTY_ARRAY;
    // The number sanitizer is put into the context under the number hint reference key before the
    // hint provider runs. This makes it available to the hint references built from this context.
    context.put(SpringBootHintReferencesProviderImpl.NumberHintPsiReferenceBase.KEY, YamlUtils.getYamlNumberValueSanitizer());
    // A sequence item is already one element of an indexed key, so it is not split on commas. For
    // an indexed key, a plain scalar "a, b" yields one range per item, while an item "- a, b"
    // yields one range over its value text.
    boolean inSequence = element.getParent() instanceof YAMLSequenceItem;
    List<TextRange> ranges = key.isAccessType(MetaConfigKey.AccessType.INDEXED) && !inSequence
                             ? CommonUtil.getListValueRanges(element) : List.of(ElementManipulators.getValueTextRange(element));
    PsiReference[] references = SpringBootHintReferencesProvider.getInstance().getValueReferences(module, key, keyValue, element, ranges, context);
    PsiReference[] placeholders = SpringBootApplicationYamlReferenceContributor.getPlaceholderReferences(element);
    // Without placeholders the hint references are returned as they are, skipping the merge.
    if (placeholders.length == 0) return references;
    return com.intellij.util.ArrayUtil.mergeArrays(references, placeholders);
  }

  /** A value of a boolean key: true or false, in any case. */
  public static class BooleanHintPsiReference extends HintPsiReferenceBase {
    public BooleanHintPsiReference(@NotNull PsiElement element, @NotNull TextRange rangeInElement) {
      super(element, rangeInElement);
    }

    @Override
    protected @Nullable PsiElement doResolve() {
      // The value is trimmed and compared ignoring case. For example, " TRUE " resolves to the
      // element, and "yes" resolves to null.
      String value = getValue().trim();
      return "true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value) ? getElement() : null;
    }

    @Override
    public Object @NotNull [] getVariants() {
      // The variants are offered in lower case only, as two plain lookup strings.
      return new Object[]{LookupElementBuilder.create("true"), LookupElementBuilder.create("false")};
    }
  }
}
