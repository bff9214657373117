/*
 * Builds the references of a key element in a .properties file. It looks up the configuration key
 * metadata for the key text in the element's module. For keys whose access type is not NORMAL, it
 * narrows the metadata reference to the key name before the written map key or index. When that
 * key has key hints, it adds hint references over the rest of the text. The metadata reference is
 * always first in the result, and carries a null key when nothing matched.
 */
package com.intellij.spring.boot.application.properties;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.spring.boot.application.config.ApplicationConfigCompositeKey;
import com.intellij.spring.boot.application.config.SpringBootHintReferencesProvider;
import com.intellij.spring.boot.application.config.SpringBootMetaConfigKeyReference;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The references of a key written in a .properties configuration file: the reference to the key's metadata (over the
 * key's own name for map and indexed keys, else over the whole key), and for a map key with key hints the references of
 * the written map key.
 */
public class SpringBootApplicationPropertiesKeyReferenceProvider extends PsiReferenceProvider {
  @Override
  public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
    Module module = ModuleUtilCore.findModuleForPsiElement(element);
    // Without a module no metadata can be looked up, so the key gets no references at all, not
    // even the metadata one.
    if (module == null) return PsiReference.EMPTY_ARRAY;
    String text = element.getText();
    MetaConfigKey key = SpringBootApplicationMetaConfigKeyManager.getInstance().findApplicationMetaConfigKey(module, text);
    TextRange keyRange = ApplicationPropertiesUtil.wholeRange(element);
    List<PsiReference> result = new ArrayList<>();
    if (key != null && !key.isAccessType(MetaConfigKey.AccessType.NORMAL)) {
      // The split separates the configuration key's name from the text written after it; when it
      // returns null the metadata reference keeps covering the whole text.
      ApplicationConfigCompositeKey split = ApplicationConfigCompositeKey.split(key, text, false);
      if (split != null) {
        keyRange = TextRange.from(0, split.getConfigKey().length());
        // The "+ 1" skips the one character after the key name, and the length check needs at
        // least one character after that. For example, with key name "logging.level" (13
        // characters) in text "logging.level.org" (17 characters), 17 > 14 holds and the map key
        // range is 14..17, "org".
        if (key.getKeyItemHint() != MetaConfigKey.ItemHint.NONE && text.length() > keyRange.getEndOffset() + 1) {
          TextRange mapKeyRange = TextRange.create(keyRange.getEndOffset() + 1, text.length());
          ContainerUtil.addAll(result, SpringBootHintReferencesProvider.getInstance().getKeyReferences(key, element, mapKeyRange, context));
        }
      }
    }
    // Index 0 puts the metadata reference ahead of any key hint references added above.
    result.add(0, new SpringBootMetaConfigKeyReference(element, keyRange, key));
    return result.toArray(PsiReference.EMPTY_ARRAY);
  }
}
