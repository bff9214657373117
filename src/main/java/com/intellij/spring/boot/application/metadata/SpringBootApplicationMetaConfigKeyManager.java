package com.intellij.spring.boot.application.metadata;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyImpl;
import com.intellij.microservices.jvm.config.MetaConfigKeyManager;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.fileTypes.PlainTextLanguage;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileFactory;
import com.intellij.spring.boot.application.config.ApplicationConfigKeyBeanResolver;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The configuration keys of Spring Boot application configuration files (application.properties, application.yml ...),
 * per module; keys match the text written in the files by Spring Boot's relaxed binding.
 */
public abstract class SpringBootApplicationMetaConfigKeyManager extends MetaConfigKeyManager {
  public static SpringBootApplicationMetaConfigKeyManager getInstance() {
    return ApplicationManager.getApplication().getService(SpringBootApplicationMetaConfigKeyManager.class);
  }

  /**
   * The keys of the element's module, each as a SpringBootApplicationMetaConfigKey. Declared with a raw list so that
   * implementations written against that older key type can take the result as a list of it.
   */
  @Override
  @SuppressWarnings({"rawtypes", "unchecked"})
  public List getAllMetaConfigKeys(@Nullable PsiElement psiElement) {
    List<? extends MetaConfigKey> keys = super.getAllMetaConfigKeys(psiElement);
    return keys.stream().map(SpringBootApplicationMetaConfigKey::of).toList();
  }

  /** Spring Boot's relaxed binding. */
  @Override
  public @NotNull ConfigKeyNameBinder getConfigKeyNameBinder(@NotNull Module module) {
    return ApplicationConfigKeyNameBinderImpl.INSTANCE;
  }

  /**
   * A key that no metadata declares, for the given name (to work with text written for an unknown key): a NORMAL key
   * without type, declared by an empty plain text file.
   */
  public @NotNull MetaConfigKey createFakeConfigKey(@NotNull Module module, @NotNull String configKey) {
    PsiElement declaration = PsiFileFactory.getInstance(module.getProject()).createFileFromText(PlainTextLanguage.INSTANCE, "");
    return new MetaConfigKeyImpl(declaration, MetaConfigKey.DeclarationResolveResult.PROPERTY, configKey, MetaConfigKey.DescriptionText.NONE,
                                 null, MetaConfigKey.Deprecation.NOT_DEPRECATED, null, MetaConfigKey.AccessType.NORMAL,
                                 MetaConfigKey.ItemHint.NONE, MetaConfigKey.ItemHint.NONE, ApplicationConfigKeyBeanResolver.DEFAULT);
  }
}
