/*
 * Plugs .properties files into the Spring Boot model's configuration file contributor. The base
 * class gets the properties file type, a way to narrow a PsiFile to a PropertiesFile, and the
 * profile suffix of a file. This class answers value searches by listing each property of the
 * searched key. Each result carries the property element, null, the property's value and the
 * profiles string passed in.
 */
package com.intellij.spring.boot.application.properties;

import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.PropertiesFileType;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.spring.boot.model.ConfigurationValueResult;
import com.intellij.spring.boot.model.ConfigurationValueSearchParams;
import com.intellij.spring.boot.model.impl.ApplicationConfigSpringBootModelConfigFileContributor;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads the values of configuration keys from .properties files for the Spring Boot model: each entry of the key.
 */
public class SpringBootModelApplicationPropertiesConfigFileContributor
  extends ApplicationConfigSpringBootModelConfigFileContributor<PropertiesFileType, PropertiesFile> {
  public SpringBootModelApplicationPropertiesConfigFileContributor() {
    // Hands the properties file type to the base contributor.
    super(PropertiesFileType.INSTANCE);
  }

  @Override
  protected @Nullable String getProfileSuffix(PropertiesFile configFile) {
    // Delegates to the inherited overload that works on the file's virtual file.
    return getProfileSuffix(configFile.getVirtualFile());
  }

  @Override
  protected @Nullable PropertiesFile castToAppropriateConfigFile(@NotNull PsiFile psiFile) {
    // Any other kind of PSI file yields null.
    return psiFile instanceof PropertiesFile propertiesFile ? propertiesFile : null;
  }

  @Override
  public @NotNull List<ConfigurationValueResult> findConfigurationValues(PsiFile configFile, ConfigurationValueSearchParams params,
                                                                         PropertiesFile newConfig, String profiles, VirtualFile virtualFile) {
    List<ConfigurationValueResult> results = new ArrayList<>();
    // Every property of the key in newConfig is reported, so a key written twice gives two
    // results, in the order findPropertiesByKey returns them; configFile and virtualFile are not
    // used.
    for (IProperty property : newConfig.findPropertiesByKey(params.getConfigKey())) {
      results.add(new ConfigurationValueResult(property.getPsiElement(), null, property.getValue(), profiles));
    }
    return results;
  }
}
