/*
 * Builds references for the part of a configuration key's text that lies beyond a matched metadata
 * key. The MetaConfigKey is read from the ProcessingContext. Keys with NORMAL access produce no
 * references. For indexed keys the remainder starts after the first "]."; for other keys it starts
 * after the split-off key prefix and one separator character. The remainder and its offset go to
 * an ApplicationConfigKeyReferenceSet, which produces the references.
 */
package com.intellij.spring.boot.psi.config;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyReference;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.spring.boot.application.config.ApplicationConfigCompositeKey;
import com.intellij.spring.boot.application.config.properties.ApplicationConfigKeyReferenceSet;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;

public class ApplicationConfigKeyPsiReferenceProvider extends PsiReferenceProvider {

  @Override
  public @NotNull PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
    // No null check is made, so the processing context must already carry the MetaConfigKey under
    // MetaConfigKeyReference.KEY.
    final MetaConfigKey configKey = context.get(MetaConfigKeyReference.KEY);
    if (configKey.isAccessType(MetaConfigKey.AccessType.NORMAL)) return PsiReference.EMPTY_ARRAY;
    final String elementText = element.getText();

    if (configKey.isAccessType(MetaConfigKey.AccessType.INDEXED)) {
      // For "items[0].name", "]." is found at 7, so the offset is 9 and the text is "name".
      final int closingBracketIdx = elementText.indexOf("].");
      if (closingBracketIdx == -1) return PsiReference.EMPTY_ARRAY;
      int offset = closingBracketIdx + 2;
      String text = elementText.substring(offset);
      ApplicationConfigKeyReferenceSet set = new ApplicationConfigKeyReferenceSet(element, text, offset, configKey);
      return set.getReferences();
    }

    final ApplicationConfigCompositeKey parts = ApplicationConfigCompositeKey.split(configKey, elementText, false);
    if (parts == null) return PsiReference.EMPTY_ARRAY;

    // One is added to skip the separator after the key: key "server.props" (12 chars) gives offset
    // 13, so "server.props.foo" leaves "foo".
    final int offset = parts.getConfigKey().length() + 1;
    // Text that is exactly the key, with nothing after it, gives an offset past the end and yields
    // no references.
    if (offset > elementText.length()) return PsiReference.EMPTY_ARRAY;

    String text = elementText.substring(offset);
    ApplicationConfigKeyReferenceSet set = new ApplicationConfigKeyReferenceSet(element, text, offset, configKey);
    return set.getReferences();
  }

}
