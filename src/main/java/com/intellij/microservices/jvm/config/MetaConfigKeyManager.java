/*
 * Finds configuration key metadata for a module by key text. Subclasses supply the full key list
 * for a module and a name binder. A lookup first looks for NORMAL-access keys whose name equals
 * the text, with case sensitivity set by isCaseSensitiveKeys, and falls back to keys the binder
 * accepts only when that finds none. The nested binder interface judges whether text matches a
 * key, a prefix or a part, and its default method filters a list through the single-key check.
 */
package com.intellij.microservices.jvm.config;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.Condition;
import com.intellij.psi.PsiElement;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.JBIterable;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MetaConfigKeyManager {

  /**
   * A null element yields an empty list; an element outside any module passes a null module on to
   * the abstract overload.
   */
  public List<? extends MetaConfigKey> getAllMetaConfigKeys(@Nullable PsiElement psiElement) {
    return psiElement == null ? Collections.emptyList() : getAllMetaConfigKeys(ModuleUtilCore.findModuleForPsiElement(psiElement));
  }

  public abstract List<? extends MetaConfigKey> getAllMetaConfigKeys(@Nullable Module module);

  /**
   * A null key gives null whatever the module, and a null module gives null for any non-null key.
   */
  @Contract("_, null -> null; null, !null -> null")
  public @Nullable MetaConfigKey findApplicationMetaConfigKey(@Nullable Module module, @Nullable String configKey) {
    return findApplicationMetaConfigKey(module, configKey, false);
  }

  @Contract("_, null -> null; null, !null -> null")
  public @Nullable MetaConfigKey findCanonicalApplicationMetaConfigKey(@Nullable Module module, @Nullable String configKey) {
    return findApplicationMetaConfigKey(module, configKey, true);
  }

  /**
   * Canonical lookup wants the exact name with no access-type filter, no case option and no binder
   * fallback. Otherwise an exact NORMAL match wins, then the first key in list order that the
   * binder accepts, else null.
   */
  private @Nullable MetaConfigKey findApplicationMetaConfigKey(@Nullable Module module, @Nullable String configKey, boolean canonicalNotation) {
    if (configKey == null || module == null) return null;

    List<? extends MetaConfigKey> metaConfigKeys = getAllMetaConfigKeys(module);
    if (metaConfigKeys.isEmpty()) return null;

    if (canonicalNotation) {
      return ContainerUtil.find(metaConfigKeys, key -> configKey.equals(key.getName()));
    }

    MetaConfigKey exactMatch = ContainerUtil.find(metaConfigKeys, createNormalAccessTypeMatchingCondition(configKey));
    if (exactMatch != null) return exactMatch;

    var nameBinder = getConfigKeyNameBinder(module);
    // The iterable is lazy, so the binder stops at the first accepted key, and first() gives null
    // when none binds.
    return nameBinder.bindsTo(metaConfigKeys, configKey).first();
  }

  /**
   * An element that belongs to no module yields an empty list rather than null.
   */
  public @NotNull List<? extends MetaConfigKey> findAllApplicationMetaConfigKeys(@NotNull PsiElement psiElement, @Nullable String configKey) {
    if (configKey == null) return Collections.emptyList();
    var module = ModuleUtilCore.findModuleForPsiElement(psiElement);
    if (module == null) return Collections.emptyList();
    return findAllApplicationMetaConfigKeys(module, configKey);
  }

  public @NotNull List<? extends MetaConfigKey> findAllApplicationMetaConfigKeys(@NotNull Module module, @Nullable String configKey) {
    if (configKey == null) return Collections.emptyList();

    List<? extends MetaConfigKey> metaConfigKeys = getAllMetaConfigKeys(module);
    if (metaConfigKeys.isEmpty()) return Collections.emptyList();

    // Once any exact match exists the binder is never consulted, so results never mix exact and
    // bound keys.
    var exactMatches = ContainerUtil.findAll(metaConfigKeys, createNormalAccessTypeMatchingCondition(configKey));
    if (!exactMatches.isEmpty()) return exactMatches;

    var binder = getConfigKeyNameBinder(module);
    return binder.bindsTo(metaConfigKeys, configKey).toList();
  }

  /**
   * Returns the binder used to match config key text against the meta config keys of the given module.
   */
  public abstract @NotNull ConfigKeyNameBinder getConfigKeyNameBinder(@NotNull Module module);

  /**
   * Subclasses can return false to compare names ignoring case in the exact-match step; canonical
   * lookup stays case sensitive.
   */
  protected boolean isCaseSensitiveKeys() {
    return true;
  }

  private @NotNull Condition<MetaConfigKey> createNormalAccessTypeMatchingCondition(@NotNull String configKey) {
    // The case setting is read on every test, so an override takes effect without caching.
    Condition<MetaConfigKey> c = key -> key.isAccessType(MetaConfigKey.AccessType.NORMAL) &&
                                                   Comparing.equal(key.getName(), configKey, isCaseSensitiveKeys());
    return c;
  }

  public interface ConfigKeyNameBinder {
    boolean bindsTo(@NotNull MetaConfigKey metaConfigKey, @NotNull String configKeyText);

    default @NotNull JBIterable<? extends MetaConfigKey> bindsTo(@NotNull List<? extends MetaConfigKey> metaConfigKeys, @NotNull String configKeyText) {
      return JBIterable.from(metaConfigKeys).filter(key -> bindsTo(key, configKeyText));
    }

    boolean matchesPrefix(@NotNull MetaConfigKey metaConfigKey, @NotNull String keyText);

    boolean matchesPart(@NotNull String name, @NotNull String configKeyText);

    @Nullable String bindsToKeyProperty(@NotNull MetaConfigKey metaConfigKey, @Nullable String name, @NotNull String configKeyText);
  }
}
