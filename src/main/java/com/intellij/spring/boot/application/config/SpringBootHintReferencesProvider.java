package com.intellij.spring.boot.application.config;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.util.ProcessingContext;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Gives the references that the metadata hints and the value types of configuration keys imply: for a key's map keys and
 * for the values written for a key.
 */
public abstract class SpringBootHintReferencesProvider {
  /** The key whose values or map keys are being referenced, kept in the processing context for the reference providers. */
  public static final Key<MetaConfigKey> HINT_REFERENCES_CONFIG_KEY = Key.create("HINT_REFERENCES_CONFIG_KEY");

  public static SpringBootHintReferencesProvider getInstance() {
    return ApplicationManager.getApplication().getService(SpringBootHintReferencesProvider.class);
  }

  /** References over the map key part (the range) of a written map key. */
  public abstract PsiReference @NotNull [] getKeyReferences(MetaConfigKey configKey, PsiElement keyPsiElement, TextRange textRange,
                                                            ProcessingContext context);

  /** References over the value ranges of a value written for the key. */
  public abstract PsiReference @NotNull [] getValueReferences(Module module, MetaConfigKey configKey, @Nullable PsiElement keyPsiElement,
                                                              PsiElement valuePsiElement, List<TextRange> valueTextRanges,
                                                              ProcessingContext context);
}
