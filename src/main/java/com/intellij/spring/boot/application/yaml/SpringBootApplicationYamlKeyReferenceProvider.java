package com.intellij.spring.boot.application.yaml;

import com.intellij.microservices.jvm.config.ConfigKeyPathReference;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.boot.application.config.SpringBootHintReferencesProvider;
import com.intellij.spring.boot.application.config.SpringBootMetaConfigKeyReference;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.spring.boot.util.YamlUtils;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.yaml.psi.YAMLKeyValue;

/**
 * The references of a key of an application YAML file. A key whose dotted name (with its parents) names a configuration
 * key refers to the key's metadata. A key below a map or indexed key continues that key's path: it gets the path
 * reference of its segment, and a meta key reference with an empty range that marks it as such.
 */
public class SpringBootApplicationYamlKeyReferenceProvider extends PsiReferenceProvider {
  @Override
  public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element, @NotNull ProcessingContext context) {
    if (!(element instanceof YAMLKeyValue keyValue) || keyValue.getKey() == null) return PsiReference.EMPTY_ARRAY;
    Module module = ModuleUtilCore.findModuleForPsiElement(element);
    if (module == null) return PsiReference.EMPTY_ARRAY;
    String qualifiedName = YamlUtils.getQualifiedConfigKeyName(keyValue);
    MetaConfigKey key = SpringBootApplicationMetaConfigKeyManager.getInstance().findApplicationMetaConfigKey(module, qualifiedName);
    List<PsiReference> result = new ArrayList<>();
    if (key != null) {
      result.add(new SpringBootMetaConfigKeyReference(keyValue, YamlUtils.getKeyReferenceRange(keyValue), key));
      return result.toArray(PsiReference.EMPTY_ARRAY);
    }
    YAMLKeyValue parent = PsiTreeUtil.getParentOfType(keyValue, YAMLKeyValue.class);
    if (parent != null) {
      ConfigKeyPathReference pathReference = YamlUtils.getConfigPathReference(keyValue, parent);
      if (pathReference != null) {
        MetaConfigKey parentKey = pathReference.getContext().getMetaConfigKey();
        result.add(pathReference);
        result.add(new SpringBootMetaConfigKeyReference(keyValue, TextRange.EMPTY_RANGE, parentKey));
        if (parentKey.getKeyItemHint() != MetaConfigKey.ItemHint.NONE) {
          ContainerUtil.addAll(result, SpringBootHintReferencesProvider.getInstance()
            .getKeyReferences(parentKey, keyValue, YamlUtils.getKeyReferenceRange(keyValue), context));
        }
        return result.toArray(PsiReference.EMPTY_ARRAY);
      }
    }
    result.add(new SpringBootMetaConfigKeyReference(keyValue, YamlUtils.getKeyReferenceRange(keyValue), null));
    return result.toArray(PsiReference.EMPTY_ARRAY);
  }
}
