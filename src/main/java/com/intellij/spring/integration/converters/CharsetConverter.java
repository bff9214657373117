package com.intellij.spring.integration.converters;

import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.ResolvingConverter;

import java.nio.charset.Charset;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A charset name: it converts when the JVM supports the charset, and completion offers the names of
 * the available charsets.
 */
public class CharsetConverter extends ResolvingConverter<String> {
  @Override
  public String fromString(@Nullable String s, ConvertContext context) {
    if (s == null || s.isBlank()) return null;
    try {
      return Charset.isSupported(s.trim()) ? s.trim() : null;
    }
    catch (IllegalArgumentException e) {
      return null;
    }
  }

  @Override
  public String toString(@Nullable String s, ConvertContext context) {
    return s;
  }

  @NotNull
  @Override
  public Collection<? extends String> getVariants(ConvertContext context) {
    return Charset.availableCharsets().keySet();
  }
}
