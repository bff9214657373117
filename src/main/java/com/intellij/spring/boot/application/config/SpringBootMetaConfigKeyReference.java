package com.intellij.spring.boot.application.config;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyReference;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.spring.boot.bundle.LocalInspectionsBundle;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The reference from a key written in an application configuration file (a .properties key or a YAML key) to the key's
 * metadata, found when the reference is made; an empty range marks a key that continues the path of an enclosing map or
 * indexed key. Completion offers the keys of the module.
 */
public class SpringBootMetaConfigKeyReference extends MetaConfigKeyReference<PsiElement> {
  private final MetaConfigKey myKey;

  public SpringBootMetaConfigKeyReference(@NotNull PsiElement element, @NotNull TextRange rangeInElement, @Nullable MetaConfigKey key) {
    super(element, rangeInElement);
    myKey = key;
  }

  @Override
  public @Nullable MetaConfigKey getResolvedKey() {
    return myKey;
  }

  /** Keys continuing an enclosing key's path are checked by their path references; a missing key is reported by the inspections. */
  @Override
  public boolean isSoft() {
    return true;
  }

  @Override
  public Object @NotNull [] getVariants() {
    Module module = ModuleUtilCore.findModuleForPsiElement(getElement());
    if (module == null) return new Object[0];
    List<LookupElement> result = new ArrayList<>();
    for (MetaConfigKey key : SpringBootApplicationMetaConfigKeyManager.getInstance().getAllMetaConfigKeys(module)) {
      result.add(key.getPresentation().tuneLookupElement(key.getPresentation().getLookupElement()));
    }
    return result.toArray();
  }

  @Override
  public @NotNull String getUnresolvedMessagePattern() {
    return LocalInspectionsBundle.getSpringMessage("cannot_resolve_configuration_property_0", getValue());
  }
}
