/*
 * Finds and creates dotted config keys such as "server.port" inside one YAML document, treating
 * each dot-separated segment as one level of nested mapping. Segment names are matched through a
 * ConfigKeyNameBinder. The binder is either given directly or fetched once from the
 * MetaConfigKeyManager for the module and then cached. create finds how many leading segments
 * already exist, generates YAML text for the rest at the right indent, and attaches it to the
 * deepest existing node. It then calls findExistingKey again to return the new key. A processor
 * built from an element outside any YAMLDocument is invalid, and both operations then return null.
 */
package com.intellij.spring.boot.application.config.yaml;

import com.intellij.microservices.jvm.config.MetaConfigKeyManager;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.boot.bundle.LocalInspectionsBundle;
import com.intellij.spring.boot.util.YamlUtils;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.ObjectUtils;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.yaml.YAMLElementGenerator;
import org.jetbrains.yaml.YAMLUtil;
import org.jetbrains.yaml.psi.YAMLDocument;
import org.jetbrains.yaml.psi.YAMLFile;
import org.jetbrains.yaml.psi.YAMLKeyValue;
import org.jetbrains.yaml.psi.YAMLMapping;
import org.jetbrains.yaml.psi.YAMLValue;

public class ApplicationYamlDocumentProcessor {

  private final @Nullable YAMLDocument yamlDocument;
  private final @Nullable Module module;
  private final @Nullable MetaConfigKeyManager metaConfigKeyManager;
  /**
   * Set by the binder constructor, or filled lazily by getBinder for the other constructors.
   */
  private MetaConfigKeyManager.ConfigKeyNameBinder configKeyNameBinder;

  public ApplicationYamlDocumentProcessor(@Nullable YAMLDocument yamlDocument,
                                          @Nullable Module module,
                                          @NotNull MetaConfigKeyManager metaConfigKeyManager) {
    this.yamlDocument = yamlDocument;
    this.module = module;
    this.metaConfigKeyManager = metaConfigKeyManager;
  }

  public ApplicationYamlDocumentProcessor(@Nullable YAMLDocument yamlDocument,
                                          @NotNull MetaConfigKeyManager metaConfigKeyManager) {
    this(yamlDocument, null, metaConfigKeyManager);
  }

  public ApplicationYamlDocumentProcessor(PsiElement element,
                                          @NotNull MetaConfigKeyManager metaConfigKeyManager) {
    this(PsiTreeUtil.getNonStrictParentOfType(element, YAMLDocument.class), metaConfigKeyManager);
  }

  public ApplicationYamlDocumentProcessor(PsiElement element,
                                          @NotNull MetaConfigKeyManager.ConfigKeyNameBinder configKeyNameBinder) {
    this.yamlDocument = PsiTreeUtil.getNonStrictParentOfType(element, YAMLDocument.class);
    this.configKeyNameBinder = configKeyNameBinder;
    // This constructor has no manager, so getBinder must return the given binder and never reach
    // the manager lookup.
    this.metaConfigKeyManager = null;
    this.module = null;
  }

  private boolean isValid() {
    return this.yamlDocument != null;
  }


  @Nullable
  public YAMLKeyValue findExistingKey(@NotNull String configKey) {
    return findExistingKey(configKey, (YAMLValue)null);
  }

  @Nullable
  public YAMLKeyValue findExistingKey(@NotNull String configKey, @Nullable YAMLValue yamlValue) {
    if (!isValid()) return null;
    // Blank keys are rejected before splitting; a null yamlValue then means the search starts at
    // the document's top-level value.
    if (StringUtil.isEmptyOrSpaces(configKey)) return null;

    if (yamlValue == null) {
      yamlValue = this.yamlDocument.getTopLevelValue();
    }

    List<String> configKeys = StringUtil.split(configKey, ".");
    MetaConfigKeyManager.ConfigKeyNameBinder nameBinder = getBinder();
    for (int i = 0; i < configKeys.size(); i++) {
      // Each segment needs a mapping to search in, so a scalar or sequence partway down the path
      // gives null, as does a segment with no matching child.
      if (!(yamlValue instanceof YAMLMapping)) return null;
      final String key = configKeys.get(i);
      final YAMLKeyValue yamlKeyValue = YamlUtils.findChildRelaxed((YAMLMapping)yamlValue, key, nameBinder);
      if (yamlKeyValue == null) return null;
      if (i + 1 == configKeys.size()) return yamlKeyValue;
      yamlValue = yamlKeyValue.getValue();
    }

    // Reached only when the split yields no segments, because every loop pass either returns or
    // goes one level deeper.
    throw new IllegalStateException("Should have returned from the loop '" + configKey + "'");
  }

  private @NotNull MetaConfigKeyManager.ConfigKeyNameBinder getBinder() {
    if (this.configKeyNameBinder != null) return this.configKeyNameBinder;
    // Without an explicit module, the module is looked up from the document itself.
    final Module module = this.module != null ? this.module : ModuleUtilCore.findModuleForPsiElement(this.yamlDocument);
    this.configKeyNameBinder = this.metaConfigKeyManager.getConfigKeyNameBinder(module);
    return this.configKeyNameBinder;
  }

  public @Nullable YAMLKeyValue create(String configKey) throws IncorrectOperationException {
    return create(configKey, true);
  }

  public @Nullable YAMLKeyValue create(String configKey, boolean startWriteAction) throws IncorrectOperationException {
    if (!isValid()) return null;

    final List<String> keys = StringUtil.split(configKey, ".");
    final YAMLElementGenerator elementGenerator = YAMLElementGenerator.getInstance(this.yamlDocument.getProject());

    Runnable runnable;

    YAMLValue topLevelValue = this.yamlDocument.getTopLevelValue();
    if (topLevelValue instanceof YAMLMapping) {
      // Counts the leading segments already present. For "server.ssl.enabled" with only "server:"
      // mapped, the loop stops at "ssl" with lastExistingKey 1 and the mapping under "server".
      int lastExistingKey = 0;
      YAMLMapping topMostExistingMapping = (YAMLMapping)topLevelValue;
      YAMLKeyValue topMostExistingKey = null;
      for (String key : keys) {
        if (topMostExistingMapping == null) break;

        topMostExistingKey = YamlUtils.findChildRelaxed(topMostExistingMapping, key, getBinder());
        if (topMostExistingKey == null) break;

        // A non-mapping value such as "server: x" yields null here, which ends the walk at the
        // next segment and routes insertion through setValue below.
        topMostExistingMapping = ObjectUtils.tryCast(topMostExistingKey.getValue(), YAMLMapping.class);
        ++lastExistingKey;
      }

      if (lastExistingKey == keys.size()) {
        throw new IncorrectOperationException("key exists already: " + configKey + "\n" + this.yamlDocument.getText());
      }

      final int indent;
      // New keys go into an existing mapping at that mapping's indent; when the last found key
      // holds a scalar, they go two spaces deeper than that key.
      if (topMostExistingMapping != null) {
        indent = YAMLUtil.getIndentToThisElement(topMostExistingMapping);
      } else {
        indent = YAMLUtil.getIndentToThisElement(topMostExistingKey) + 2;
      }

      // Only the missing segments are generated, as a chain like "ssl:\n  enabled:" at the
      // computed indent inside a throwaway YAML file.
      String textKeys = YAMLElementGenerator.createChainedKey(keys.subList(lastExistingKey, keys.size()), indent);
      YAMLFile yamlFile = elementGenerator.createDummyYamlWithText(textKeys);

      Collection<YAMLKeyValue> topLevelKeys = YAMLUtil.getTopLevelKeys(yamlFile);
      if (topLevelKeys.isEmpty()) {
        throw new IllegalStateException("no top level keys (" + textKeys + "): " + this.yamlDocument.getText());
      }

      final YAMLKeyValue insertKey = topLevelKeys.iterator().next();
      if (insertKey.getParentMapping() == null) {
        throw new IllegalStateException("no containing mapping for a kv (" + textKeys + "): " + this.yamlDocument.getText());
      }

      if (topMostExistingMapping == null) {
        final YAMLKeyValue existingKey = topMostExistingKey;
        // Replaces the scalar value of the deepest found key with the generated mapping.
        runnable = () -> existingKey.setValue(insertKey.getParentMapping());
      } else {
        final YAMLMapping existingMapping = topMostExistingMapping;
        runnable = () -> existingMapping.putKeyValue(insertKey);
      }
    } else {

      // When the top-level value is absent or not a mapping, the whole chain is generated at
      // indent 0 and either added or put in place of the current top-level value.
      YAMLFile yamlFile = elementGenerator.createDummyYamlWithText(YAMLElementGenerator.createChainedKey(keys, 0));
      List<YAMLDocument> yamlDocuments = yamlFile.getDocuments();
      YAMLValue yamlValue = yamlDocuments.get(0).getTopLevelValue();

      runnable = () -> {
        // Top-level value is read again when the runnable runs rather than reusing topLevelValue.
        if (this.yamlDocument.getTopLevelValue() == null) {
          this.yamlDocument.add(yamlValue);
        } else {
          this.yamlDocument.getTopLevelValue().replace(yamlValue);
        }
      };
    }

    // With startWriteAction false the change runs directly, so the caller must already hold write
    // access, as PSI changes require.
    if (startWriteAction) {
      WriteCommandAction.runWriteCommandAction(yamlDocument.getProject(),
                                               LocalInspectionsBundle.getSpringMessage("insert_configuration_key", configKey), null,
                                               runnable);
    }
    else {
      runnable.run();
    }

    // The result is looked up again after the change rather than taken from the generated element.
    return findExistingKey(configKey);
  }
}
