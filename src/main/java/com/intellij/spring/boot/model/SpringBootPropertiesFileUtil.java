package com.intellij.spring.boot.model;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiFile;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Splits .properties configuration files into their documents.
 */
public interface SpringBootPropertiesFileUtil {
  static SpringBootPropertiesFileUtil getInstance() {
    return ApplicationManager.getApplication().getService(SpringBootPropertiesFileUtil.class);
  }

  /** The documents of the file, in file order; empty for a file that is not a .properties file. */
  @NotNull List<SpringBootPropertiesDocument> getDocuments(@NotNull PsiFile psiFile, @NotNull Module module);
}
