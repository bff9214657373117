package com.intellij.spring.boot.application.config;

import com.intellij.openapi.util.Couple;
import com.intellij.openapi.util.text.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The replacement tokens that a build substitutes in configuration files (Maven resource filtering writes @key@, Gradle
 * ${key}): values written between such tokens are not checked. Stored as one string, tokens separated by ';'; a token is
 * a prefix and a suffix separated by a space, or one text used as both ("@" stands for @...@).
 */
public final class SpringBootReplacementTokenStorage {
  private final List<String> myTokens = new ArrayList<>();

  /** The tokens as the settings pane edits them, one entry per token. */
  public @NotNull List<String> getTokens() {
    return myTokens;
  }

  /** Each token as its prefix and suffix. */
  public @NotNull List<Couple<String>> getReplacementTokens() {
    List<Couple<String>> result = new ArrayList<>();
    for (String token : myTokens) {
      String trimmed = token.trim();
      if (trimmed.isEmpty()) continue;
      int space = trimmed.indexOf(' ');
      result.add(space < 0 ? Couple.of(trimmed, trimmed) : Couple.of(trimmed.substring(0, space), trimmed.substring(space + 1).trim()));
    }
    return result;
  }

  public void deserialize(String text) {
    myTokens.clear();
    if (text == null) return;
    for (String token : StringUtil.split(text, ";")) {
      if (!token.isBlank()) myTokens.add(token.trim());
    }
  }

  public @NotNull String serialize() {
    return String.join(";", myTokens);
  }
}
