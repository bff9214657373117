package com.intellij.spring.boot.model;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.PsiManagerImpl;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Knows the Spring Boot application configuration files: files named after one of the configuration names
 * ("application", "bootstrap" and those of the name contributors), optionally with a profile suffix ("application-dev"),
 * with the extension .properties, .yml or .yaml.
 */
public class SpringBootConfigurationFileService {
  private static final List<String> EXTENSIONS = List.of("properties", "yml", "yaml");
  private static final List<String> DEFAULT_CONFIG_NAMES = List.of("application", "bootstrap");

  public static SpringBootConfigurationFileService getInstance() {
    return ApplicationManager.getApplication().getService(SpringBootConfigurationFileService.class);
  }

  /** The base names of configuration files. */
  public @NotNull Set<String> getConfigNames() {
    Set<String> names = new LinkedHashSet<>(DEFAULT_CONFIG_NAMES);
    for (SpringBootModelConfigFileNameContributor contributor : SpringBootModelConfigFileNameContributor.EP_NAME.getExtensionList()) {
      names.add(contributor.getDefaultConfigName());
    }
    return names;
  }

  public boolean isApplicationConfigurationFile(@Nullable PsiFile file) {
    if (file == null) return false;
    VirtualFile virtualFile = file.getOriginalFile().getVirtualFile();
    return virtualFile != null && isApplicationConfigurationFile(virtualFile);
  }

  public boolean isApplicationConfigurationFile(@NotNull VirtualFile file) {
    String name = file.getName();
    int dot = name.lastIndexOf('.');
    if (dot < 0 || !EXTENSIONS.contains(name.substring(dot + 1))) return false;
    String baseName = name.substring(0, dot);
    for (String configName : getConfigNames()) {
      if (baseName.equals(configName) || baseName.startsWith(configName + "-") && baseName.length() > configName.length() + 1) return true;
    }
    return false;
  }

  /** The profile that the file's name carries ("application-dev.yml" gives "dev"); null without one. */
  public @Nullable String getProfile(@NotNull VirtualFile file) {
    String baseName = file.getNameWithoutExtension();
    int dash = baseName.indexOf('-');
    return dash < 0 ? null : baseName.substring(dash + 1);
  }

  /** The configuration files that the module's class path holds, in the order the project has them. */
  public @NotNull List<PsiFile> findConfigFiles(@NotNull Module module, boolean includeTests) {
    GlobalSearchScope scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module, includeTests);
    List<PsiFile> result = new ArrayList<>();
    for (PsiFile file : PsiManagerImpl.getFiles(module.getProject())) {
      VirtualFile virtualFile = file.getVirtualFile();
      if (virtualFile != null && scope.contains(virtualFile) && isApplicationConfigurationFile(virtualFile)) result.add(file);
    }
    return result;
  }
}
