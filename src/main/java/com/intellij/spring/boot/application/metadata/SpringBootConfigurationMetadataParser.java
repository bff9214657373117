package com.intellij.spring.boot.application.metadata;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiFile;
import com.intellij.util.Processor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads the keys of a configuration metadata file (spring-configuration-metadata.json) for the given module (null: the
 * file comes from a library on the class path), as SpringBootApplicationMetaConfigKey.
 */
public final class SpringBootConfigurationMetadataParser {
  private final Module myModule;
  private final PsiFile myFile;

  public SpringBootConfigurationMetadataParser(@Nullable Module module, @NotNull PsiFile metadataFile) {
    myModule = module;
    myFile = metadataFile;
  }

  /** Hands each key of the file to the processor; stops when the processor does. */
  public void processKeys(@NotNull Processor<? super SpringBootApplicationMetaConfigKey> processor) {
    new SpringConfigurationMetadataJsonProcessor(myFile).process(myModule, key -> processor.process(SpringBootApplicationMetaConfigKey.of(key)));
  }
}
