/*
 * Splits a configuration key as written in a config file into a prefix that matches a known key
 * name, an optional index or map key after it, and an optional trailing property path. split()
 * skips as many dot-separated segments as the known key name has, then looks for the next '.' or
 * '[' to find where the index starts. getMatchedKeyIndex() returns that index only when the
 * prefix, and any requested property, match under a caller-supplied predicate.
 */
package com.intellij.spring.boot.application.config;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.util.text.CharFilter;
import com.intellij.openapi.util.text.StringUtil;

import java.util.function.BiPredicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApplicationConfigCompositeKey {
  /**
   * Characters kept when an index is filtered: letters, digits and '-'.
   */
  private static final CharFilter CHAR_FILTER = c -> Character.isLetterOrDigit(c) || c == '-';

  private final String configKey;
  private final String keyIndex;
  private final String keyProperty;

  private ApplicationConfigCompositeKey(@NotNull String configKey, @Nullable String keyIndex, @Nullable String keyProperty) {
    this.configKey = configKey;
    this.keyIndex = keyIndex;
    this.keyProperty = keyProperty;
  }

  @NotNull
  public String getConfigKey() {
    return configKey;
  }

  /**
   * The predicate receives the known key name first and the parsed prefix second.
   */
  public boolean doesMatch(@NotNull String keyName, @NotNull BiPredicate<String, String> biPredicate) {
    return biPredicate.test(keyName, configKey);
  }

  @Nullable
  public String getMatchedKeyIndex(@NotNull String keyName, @Nullable String keyProperty, @NotNull BiPredicate<String, String> matcher) {
    // Null unless an index was parsed and the prefix matches. When a property is requested, the
    // parsed property must exist and match too; otherwise any property, or none, is accepted.
    return keyIndex != null &&
           doesMatch(keyName, matcher)
           && (keyProperty == null
               || (this.keyProperty != null && matcher.test(keyProperty, this.keyProperty)))
           ? keyIndex
           : null;
  }

  @Nullable
  public static ApplicationConfigCompositeKey split(@NotNull MetaConfigKey key, @NotNull String configKeyText, boolean filterKeyIndex) {
    return split(key.getName(), configKeyText, filterKeyIndex);
  }

  @Nullable
  public static ApplicationConfigCompositeKey split(@NotNull String keyName, @NotNull String configKeyText, boolean filterKeyIndex) {
    if (configKeyText.isEmpty() || configKeyText.equals(".")) return null;

    // skip as many segments of the text as the key name has
    int keyNameSeparatorsCount = StringUtil.countChars(keyName, '.');
    int separatorIndex = -1;
    // For keyName "server.ports" (one dot) the loop stops at the dot after "server". Text with
    // fewer dots than the name returns null.
    for (int i = 0; i < keyNameSeparatorsCount; i++) {
      separatorIndex = StringUtil.indexOf(configKeyText, '.', separatorIndex + 1);
      if (separatorIndex < 0) {
        return null;
      }
    }

    int keySeparatorIndex = StringUtil.indexOf(configKeyText, '.', separatorIndex + 1);
    int bracketIndex = StringUtil.indexOf(configKeyText, '[', separatorIndex + 1);
    // Whichever of the next '.' or '[' comes first ends the prefix: in "server.ports[0].name" the
    // dot is at 15 and the bracket at 12, so the prefix ends at 12.
    if (keySeparatorIndex < 0 || bracketIndex >= 0 && bracketIndex < keySeparatorIndex) {
      keySeparatorIndex = bracketIndex;
    }
    if (keySeparatorIndex < 0) {
      // With no separator after the name's segments, the whole text is the prefix, with no index
      // or property.
      return new ApplicationConfigCompositeKey(configKeyText, null, null);
    }

    String keyNamePrefix = configKeyText.substring(0, keySeparatorIndex);

    // an index may be written as ".[index]" or ".\"index\""
    Character indexEndingSeparator = null;
    if (configKeyText.charAt(keySeparatorIndex) == '.' && keySeparatorIndex != configKeyText.length() - 1) {
      char c = configKeyText.charAt(keySeparatorIndex + 1);
      if (c == '[') {
        indexEndingSeparator = ']';
        keySeparatorIndex++;
      }
      else if (c == '"') {
        indexEndingSeparator = '"';
        keySeparatorIndex++;
      }
    }

    // A trailing separator, as in "server.ports.", leaves nothing for an index, so only the prefix
    // is kept.
    if (keySeparatorIndex == configKeyText.length() - 1) return new ApplicationConfigCompositeKey(keyNamePrefix, null, null);

    if (indexEndingSeparator == null && configKeyText.charAt(keySeparatorIndex) == '[') {
      indexEndingSeparator = ']';
    }

    String keyIndex;
    int propertySeparatorIndex;
    if (indexEndingSeparator != null) {
      // A bracketed or quoted index runs to its closing character, or to the end if it is
      // unclosed, and a dot right after the closer is skipped. For "server.ports[0].name" this
      // gives index "0" and moves to 15, so the property is "name".
      propertySeparatorIndex = StringUtil.indexOf(configKeyText, indexEndingSeparator, keySeparatorIndex + 1);
      keyIndex = (propertySeparatorIndex >= 0)
                 ? configKeyText.substring(keySeparatorIndex + 1, propertySeparatorIndex)
                 : configKeyText.substring(keySeparatorIndex + 1);
      if (propertySeparatorIndex >= 0 && propertySeparatorIndex != configKeyText.length() - 1) {
        if (configKeyText.charAt(propertySeparatorIndex + 1) == '.') {
          propertySeparatorIndex++;
        }
      }
    }
    else {
      // An unbracketed index ends at the next dot, so "logging.level.org.foo" split against
      // "logging.level" gives index "org" and property "foo".
      propertySeparatorIndex = StringUtil.indexOf(configKeyText, '.', keySeparatorIndex + 1);
      keyIndex = (propertySeparatorIndex >= 0)
                 ? configKeyText.substring(keySeparatorIndex + 1, propertySeparatorIndex)
                 : configKeyText.substring(keySeparatorIndex + 1);
      if (filterKeyIndex && !StringUtil.isLatinAlphanumeric(keyIndex)) {
        keyIndex = StringUtil.strip(keyIndex, ApplicationConfigCompositeKey.CHAR_FILTER);
      }
    }

    String keyProperty = (propertySeparatorIndex >= 0 && propertySeparatorIndex != (configKeyText.length() - 1))
                         ? configKeyText.substring(propertySeparatorIndex + 1)
                         : null;

    return new ApplicationConfigCompositeKey(keyNamePrefix, keyIndex, keyProperty);
  }
}
