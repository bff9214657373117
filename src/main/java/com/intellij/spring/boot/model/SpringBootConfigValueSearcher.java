package com.intellij.spring.boot.model;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiFile;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.util.Processor;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Searches the values of one configuration key in the application configuration files of a module, through the
 * contributors of the files' formats.
 */
public final class SpringBootConfigValueSearcher {
  private final Module myModule;
  private final boolean myIncludeTests;
  private final String myConfigKey;
  private final Set<String> myActiveProfiles;

  private SpringBootConfigValueSearcher(@NotNull Module module, boolean includeTests, @NotNull String configKey,
                                        @Nullable Set<String> activeProfiles) {
    myModule = module;
    myIncludeTests = includeTests;
    myConfigKey = configKey;
    myActiveProfiles = activeProfiles;
  }

  /** A search in production files for the profiles (null: the files without profile only). */
  public static @NotNull SpringBootConfigValueSearcher productionForProfiles(@NotNull Module module, @NotNull String configKey,
                                                                            @Nullable Set<String> activeProfiles) {
    return new SpringBootConfigValueSearcher(module, false, configKey, activeProfiles);
  }

  /** Hands each value found to the processor, file by file; false when the processor stopped the search. */
  public boolean process(@NotNull Processor<? super ConfigurationValueResult> processor) {
    MetaConfigKey metaConfigKey = SpringBootApplicationMetaConfigKeyManager.getInstance().findApplicationMetaConfigKey(myModule, myConfigKey);
    ConfigurationValueSearchParams params = new ConfigurationValueSearchParams(myModule, myConfigKey, metaConfigKey, myActiveProfiles, myIncludeTests);
    for (PsiFile file : SpringBootConfigurationFileService.getInstance().findConfigFiles(myModule, myIncludeTests)) {
      if (params.getProcessedFiles().contains(file.getVirtualFile())) continue;
      SpringBootModelConfigFileContributor contributor = SpringBootModelConfigFileContributor.getContributor(file);
      if (contributor == null) continue;
      for (ConfigurationValueResult result : contributor.findConfigurationValues(file, params)) {
        if (!processor.process(result)) return false;
      }
    }
    return true;
  }

  /** The text of the first value found; null when the key has no value. */
  public @Nullable String findValueText() {
    String[] found = new String[1];
    process(result -> {
      if (result.getValueText() == null) return true;
      found[0] = result.getValueText();
      return false;
    });
    return found[0];
  }
}
