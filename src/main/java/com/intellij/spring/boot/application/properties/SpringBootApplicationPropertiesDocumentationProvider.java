/*
 * Supplies the configuration key for documentation lookup only for PropertyImpl elements inside
 * Spring Boot application properties files, and returns null for any other element or file, so no
 * key is offered there.
 */
package com.intellij.spring.boot.application.properties;

import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.lang.properties.psi.impl.PropertyImpl;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.spring.boot.application.metadata.ConfigKeyDocumentationProviderBase;

import org.jetbrains.annotations.Nullable;

public class SpringBootApplicationPropertiesDocumentationProvider extends ConfigKeyDocumentationProviderBase {

  @Nullable
  @Override
  protected String getConfigKey(PsiElement configKeyElement) {
    if (!(configKeyElement instanceof PropertyImpl)) {
      return null;
    }

    PropertyImpl key = (PropertyImpl)configKeyElement;

    PsiFile file = key.getContainingFile();
    if (!(file instanceof PropertiesFile)) {
      return null;
    }

    if (!SpringBootApplicationPropertiesUtil.isApplicationPropertiesFile((PropertiesFile)file)) {
      return null;
    }

    // Returns the property's key text.
    return key.getKey();
  }
}
