package com.intellij.spring.boot.application.config;

import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.microservices.jvm.config.ConfigPlaceholderReference;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyReference;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.spring.boot.bundle.LocalInspectionsBundle;
import com.intellij.spring.boot.model.SpringBootConfigurationFileService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A ${key} placeholder written in a configuration file. It resolves to the key written in the configuration files of the
 * module (found by the subclass for its file format), else to the declaration of the key's metadata.
 */
public abstract class SpringBootPlaceholderReference extends PsiReferenceBase<PsiElement>
  implements ConfigPlaceholderReference, EmptyResolveMessageProvider {

  protected SpringBootPlaceholderReference(@NotNull PsiElement element, @NotNull TextRange range) {
    super(element, range);
  }

  /** The element that defines the key in the configuration files; null when none does. */
  protected abstract @Nullable PsiElement resolveExistingKey(String key);

  /** Adds a variant for each key defined in the configuration files. */
  protected abstract void addExistingKeyVariants(List<LookupElement> result);

  @Override
  public @Nullable PsiElement resolve() {
    String key = getValue();
    PsiElement existing = resolveExistingKey(key);
    if (existing != null) return existing;
    Module module = ModuleUtilCore.findModuleForPsiElement(getElement());
    MetaConfigKey metaConfigKey = SpringBootApplicationMetaConfigKeyManager.getInstance().findApplicationMetaConfigKey(module, key);
    return metaConfigKey == null ? null : metaConfigKey.getDeclaration();
  }

  @Override
  public Object @NotNull [] getVariants() {
    List<LookupElement> result = new ArrayList<>();
    addExistingKeyVariants(result);
    Module module = ModuleUtilCore.findModuleForPsiElement(getElement());
    if (module != null) {
      for (MetaConfigKey key : SpringBootApplicationMetaConfigKeyManager.getInstance().getAllMetaConfigKeys(module)) {
        result.add(key.getPresentation().tuneLookupElement(key.getPresentation().getLookupElement()));
      }
    }
    return result.toArray();
  }

  @Override
  public @NotNull String getUnresolvedMessagePattern() {
    return LocalInspectionsBundle.getSpringMessage("cannot_resolve_property_key_0", getValue());
  }

  /** A reference of the file format for the key of each ${key} or ${key:default} placeholder in the element's text. */
  public static PsiReference @NotNull [] createReferences(@NotNull PsiElement element,
                                                          @NotNull BiFunction<PsiElement, TextRange, ? extends PsiReference> factory) {
    String text = element.getText();
    List<PsiReference> result = new ArrayList<>();
    int start = text.indexOf("${");
    while (start >= 0) {
      int end = text.indexOf('}', start + 2);
      if (end < 0) break;
      int keyEnd = end;
      int colon = text.indexOf(':', start + 2);
      if (colon >= 0 && colon < end) keyEnd = colon;
      if (keyEnd > start + 2) result.add(factory.apply(element, TextRange.create(start + 2, keyEnd)));
      start = text.indexOf("${", end + 1);
    }
    return result.toArray(PsiReference.EMPTY_ARRAY);
  }

  /** The application configuration files of the reference's module that are of the file type. */
  public static @NotNull List<VirtualFile> findConfigFiles(@NotNull PsiReference reference, @NotNull FileType fileType) {
    PsiElement element = reference.getElement();
    Module module = ModuleUtilCore.findModuleForPsiElement(element);
    if (module == null) return List.of();
    List<VirtualFile> result = new ArrayList<>();
    for (PsiFile file : SpringBootConfigurationFileService.getInstance().findConfigFiles(module, true)) {
      VirtualFile virtualFile = file.getVirtualFile();
      if (virtualFile != null && FileTypeRegistry.getInstance().isFileOfType(virtualFile, fileType)) result.add(virtualFile);
    }
    return result;
  }

  /** What the configuration key written at the element resolves to (the key's declaration); null when it is not known. */
  public static @Nullable PsiElement resolveKeyReference(@NotNull PsiElement keyElement) {
    for (PsiReference reference : keyElement.getReferences()) {
      if (reference instanceof MetaConfigKeyReference<?>) {
        PsiElement resolved = reference.resolve();
        if (resolved != null) return resolved;
      }
    }
    return null;
  }
}
