/*
 * Links .yml files to the Spring Boot configuration model through a generic base contributor that
 * receives the YML file type. It narrows a PsiFile to YAMLFile, takes the profile suffix from the
 * file's VirtualFile, and looks up a config key's values by walking every key-value in a file and
 * comparing its dotted name.
 */
package com.intellij.spring.boot.application.yaml;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.boot.model.ConfigurationValueResult;
import com.intellij.spring.boot.model.ConfigurationValueSearchParams;
import com.intellij.spring.boot.model.impl.ApplicationConfigSpringBootModelConfigFileContributor;
import com.intellij.spring.boot.util.YamlUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.yaml.YAMLFileType;
import org.jetbrains.yaml.psi.YAMLFile;
import org.jetbrains.yaml.psi.YAMLKeyValue;

/**
 * Registers .yml files with the Spring Boot model through the base contributor.
 */
public class SpringBootModelApplicationYamlConfigFileContributor extends ApplicationConfigSpringBootModelConfigFileContributor<YAMLFileType, YAMLFile> {
  public SpringBootModelApplicationYamlConfigFileContributor() {
    super(YAMLFileType.YML);
  }

  @Override
  protected @Nullable String getProfileSuffix(YAMLFile configFile) {
    return getProfileSuffix(configFile.getVirtualFile());
  }

  @Override
  protected @Nullable YAMLFile castToAppropriateConfigFile(@NotNull PsiFile psiFile) {
    // Any PsiFile that is not a YAMLFile yields null rather than an exception.
    return psiFile instanceof YAMLFile yamlFile ? yamlFile : null;
  }

  /** The scalar values of the key-values whose nested keys spell the key. */
  @Override
  public @NotNull List<ConfigurationValueResult> findConfigurationValues(PsiFile configFile, ConfigurationValueSearchParams params,
                                                                         YAMLFile newConfig, String profiles, VirtualFile virtualFile) {
    List<ConfigurationValueResult> results = new ArrayList<>();
    // Descendants at every depth are scanned, so a "port" key nested under "server" is matched for
    // the key "server.port".
    for (YAMLKeyValue keyValue : PsiTreeUtil.findChildrenOfType(newConfig, YAMLKeyValue.class)) {
      // Both conditions must hold, so a key-value that fails isScalarKey is skipped even when its
      // name matches.
      if (params.getConfigKey().equals(YamlUtils.getQualifiedConfigKeyName(keyValue)) && SpringBootApplicationYamlUtil.isScalarKey(keyValue)) {
        results.add(new ConfigurationValueResult(keyValue.getKey(), keyValue.getValue(), keyValue.getValueText(), profiles));
      }
    }
    // With no match the list is empty, never null.
    return results;
  }
}
