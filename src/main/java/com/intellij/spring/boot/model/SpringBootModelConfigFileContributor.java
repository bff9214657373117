package com.intellij.spring.boot.model;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiFile;
import com.intellij.spring.boot.util.YamlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.yaml.psi.YAMLDocument;
import org.jetbrains.yaml.psi.YAMLFile;
import org.jetbrains.yaml.psi.YAMLScalar;

/**
 * An extension (com.intellij.spring.boot.modelConfigFileContributor) for one format of Spring Boot configuration files,
 * known by its file type: it finds the values of configuration keys written in files of that format.
 */
public abstract class SpringBootModelConfigFileContributor {
  public static final ExtensionPointName<SpringBootModelConfigFileContributor> EP_NAME =
    ExtensionPointName.create("com.intellij.spring.boot.modelConfigFileContributor");

  private final FileType myFileType;

  protected SpringBootModelConfigFileContributor(@NotNull FileType fileType) {
    myFileType = fileType;
  }

  public @NotNull FileType getFileType() {
    return myFileType;
  }

  /**
   * The values of the searched key written in the file (a YAML file's scalar values of the key), when the file's profile
   * counts for the search; a contributor of a format that it does not read finds none.
   */
  public @NotNull List<ConfigurationValueResult> findConfigurationValues(PsiFile psiFile, ConfigurationValueSearchParams params) {
    params.getProcessedFiles().add(psiFile.getVirtualFile());
    String profile = SpringBootConfigurationFileService.getInstance().getProfile(psiFile.getVirtualFile());
    if (!(psiFile instanceof YAMLFile yamlFile) || !isProfileRelevant(params, profile)) return List.of();
    List<ConfigurationValueResult> result = new ArrayList<>();
    for (YAMLDocument document : yamlFile.getDocuments()) {
      YamlUtils.processYamlDocument(document, keyValue -> {
        if (keyValue.getValue() instanceof YAMLScalar scalar && params.getConfigKey().equals(YamlUtils.getQualifiedConfigKeyName(keyValue))) {
          result.add(new ConfigurationValueResult(keyValue.getKey(), scalar, scalar.getTextValue(), profile));
        }
        return true;
      }, false);
    }
    return result;
  }

  /**
   * Whether a file of the profile (null: no profile) counts for the search: files without profile always do, others when
   * the search names their profile (a profile suffix may name several, separated by commas).
   */
  protected static boolean isProfileRelevant(@NotNull ConfigurationValueSearchParams params, @Nullable String profileSuffix) {
    if (StringUtil.isEmpty(profileSuffix)) return true;
    Set<String> activeProfiles = params.getActiveProfiles();
    if (activeProfiles == null || activeProfiles.isEmpty()) return false;
    for (String profile : StringUtil.split(profileSuffix, ",")) {
      if (activeProfiles.contains(profile.trim())) return true;
    }
    return false;
  }

  /** The contributor for the file's format; null when none reads it. */
  public static @Nullable SpringBootModelConfigFileContributor getContributor(@NotNull PsiFile file) {
    if (file.getVirtualFile() == null) return null;
    for (SpringBootModelConfigFileContributor contributor : EP_NAME.getExtensionList()) {
      if (com.intellij.openapi.fileTypes.FileTypeRegistry.getInstance().isFileOfType(file.getVirtualFile(), contributor.getFileType())) {
        return contributor;
      }
    }
    return null;
  }
}
