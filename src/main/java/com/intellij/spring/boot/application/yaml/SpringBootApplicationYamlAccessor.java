package com.intellij.spring.boot.application.yaml;

import com.intellij.psi.PsiElement;
import com.intellij.spring.boot.application.config.yaml.ApplicationYamlDocumentProcessor;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.spring.boot.util.YamlUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.yaml.psi.YAMLDocument;
import org.jetbrains.yaml.psi.YAMLKeyValue;

/**
 * Reads and writes the dotted keys of the YAML document that holds an element ("server.port" is "port" under "server").
 */
public class SpringBootApplicationYamlAccessor {
  private final PsiElement myElement;
  private final ApplicationYamlDocumentProcessor myProcessor;

  public SpringBootApplicationYamlAccessor(@NotNull PsiElement element) {
    myElement = element;
    myProcessor = new ApplicationYamlDocumentProcessor(element, SpringBootApplicationMetaConfigKeyManager.getInstance());
  }

  /** The pair that defines the key in the document; null when the document does not hold it. */
  public @Nullable YAMLKeyValue findExistingKey(@NotNull String qualifiedKey) {
    return myProcessor.findExistingKey(qualifiedKey);
  }

  /** Every pair of the document, parents before their children. */
  public @NotNull List<YAMLKeyValue> getAllKeys() {
    List<YAMLKeyValue> result = new ArrayList<>();
    YAMLDocument document = com.intellij.psi.util.PsiTreeUtil.getNonStrictParentOfType(myElement, YAMLDocument.class);
    if (document != null) {
      YamlUtils.processYamlDocument(document, keyValue -> {
        result.add(keyValue);
        return true;
      }, false);
    }
    return result;
  }

  /** Adds the key to the document (the parts it lacks) and answers the pair of its last part. */
  public @Nullable YAMLKeyValue create(@NotNull String qualifiedKey, int offset) {
    return myProcessor.create(qualifiedKey, false);
  }
}
