package com.intellij.spring.boot.application.metadata;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyManager;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.spring.boot.application.config.ApplicationConfigCompositeKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Spring Boot's relaxed binding of configuration key text to key names: the case of letters and the dashes and
 * underscores between words do not count ("server.max-http-header-size", "server.maxHttpHeaderSize" and
 * "SERVER_MAX_HTTP_HEADER_SIZE" name one key, segments compared one by one). A map key continues after the key's name, an
 * indexed key may carry an index ("[0]") and a property path after it.
 */
public final class ApplicationConfigKeyNameBinderImpl implements MetaConfigKeyManager.ConfigKeyNameBinder {
  public static final ApplicationConfigKeyNameBinderImpl INSTANCE = new ApplicationConfigKeyNameBinderImpl();

  private ApplicationConfigKeyNameBinderImpl() {
  }

  /** The name in the uniform form that relaxed binding compares: lower case, without '-' and '_' ("maxSize" gives "maxsize"). */
  public static @NotNull String toUniform(@NotNull String name) {
    StringBuilder result = new StringBuilder(name.length());
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      if (c == '-' || c == '_') continue;
      result.append(Character.toLowerCase(c));
    }
    return result.toString();
  }

  @Override
  public boolean bindsTo(@NotNull MetaConfigKey metaConfigKey, @NotNull String configKeyText) {
    String name = metaConfigKey.getName();
    if (metaConfigKey.isAccessType(MetaConfigKey.AccessType.NORMAL)) {
      return sameName(name, configKeyText);
    }
    if (metaConfigKey.isAccessType(MetaConfigKey.AccessType.INDEXED)) {
      if (sameName(name, configKeyText)) return true;
      ApplicationConfigCompositeKey split = ApplicationConfigCompositeKey.split(name, configKeyText, false);
      return split != null && sameName(name, split.getConfigKey()) && configKeyText.length() > split.getConfigKey().length() &&
             configKeyText.charAt(split.getConfigKey().length()) == '[';
    }
    // maps and map groups: the key's name followed by a map key
    ApplicationConfigCompositeKey split = ApplicationConfigCompositeKey.split(name, configKeyText, false);
    return split != null && sameName(name, split.getConfigKey()) && configKeyText.length() > split.getConfigKey().length();
  }

  @Override
  public boolean matchesPrefix(@NotNull MetaConfigKey metaConfigKey, @NotNull String keyText) {
    String uniformName = toUniform(metaConfigKey.getName());
    String uniformPrefix = toUniform(keyText);
    return uniformName.startsWith(uniformPrefix) && segmentCount(metaConfigKey.getName()) > segmentCount(keyText) &&
           sameName(String.join(".", StringUtil.split(metaConfigKey.getName(), ".").subList(0, segmentCount(keyText))), keyText);
  }

  @Override
  public boolean matchesPart(@NotNull String name, @NotNull String configKeyText) {
    return toUniform(name).equals(toUniform(configKeyText));
  }

  /** The property path after a map key or index of the written text ("a.map.key.prop" gives "prop"); null when there is none. */
  @Override
  public @Nullable String bindsToKeyProperty(@NotNull MetaConfigKey metaConfigKey, @Nullable String name, @NotNull String configKeyText) {
    if (!bindsTo(metaConfigKey, configKeyText)) return null;
    ApplicationConfigCompositeKey split = ApplicationConfigCompositeKey.split(metaConfigKey, configKeyText, true);
    if (split == null) return null;
    String index = split.getMatchedKeyIndex(metaConfigKey.getName(), name, this::sameName);
    return index == null ? null : name;
  }

  private boolean sameName(@NotNull String keyName, @NotNull String text) {
    if (segmentCount(keyName) != segmentCount(text)) return false;
    return toUniform(keyName).equals(toUniform(text));
  }

  private static int segmentCount(@NotNull String name) {
    return name.isEmpty() ? 0 : StringUtil.countChars(name, '.') + 1;
  }
}
