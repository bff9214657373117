package com.intellij.spring.boot.model;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What a search for the values of a configuration key looks for: the module, the key (its metadata when known), the
 * active profiles (null: the default profile only), whether test files count, and the files handled so far.
 */
public final class ConfigurationValueSearchParams {
  private final Module myModule;
  private final String myConfigKey;
  private final MetaConfigKey myMetaConfigKey;
  private final Set<String> myActiveProfiles;
  private final boolean myIncludeTests;
  private final Set<VirtualFile> myProcessedFiles = new LinkedHashSet<>();

  public ConfigurationValueSearchParams(@NotNull Module module, @NotNull String configKey, @Nullable MetaConfigKey metaConfigKey,
                                        @Nullable Set<String> activeProfiles, boolean includeTests) {
    myModule = module;
    myConfigKey = configKey;
    myMetaConfigKey = metaConfigKey;
    myActiveProfiles = activeProfiles;
    myIncludeTests = includeTests;
  }

  public @NotNull Module getModule() {
    return myModule;
  }

  public @NotNull String getConfigKey() {
    return myConfigKey;
  }

  public @Nullable MetaConfigKey getMetaConfigKey() {
    return myMetaConfigKey;
  }

  public @Nullable Set<String> getActiveProfiles() {
    return myActiveProfiles;
  }

  public boolean isIncludeTests() {
    return myIncludeTests;
  }

  /** The files already searched; a contributor adds each file it handles. */
  public @NotNull Set<VirtualFile> getProcessedFiles() {
    return myProcessedFiles;
  }
}
