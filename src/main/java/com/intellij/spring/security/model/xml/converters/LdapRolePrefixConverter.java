package com.intellij.spring.security.model.xml.converters;

import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.ResolvingConverter;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The prefix LDAP group roles get: any text, with {@code ROLE_} (the default) and {@code none} (no prefix) offered.
 */
public class LdapRolePrefixConverter extends ResolvingConverter<String> {
  public static final String DEFAULT_PREFIX = "ROLE_";
  public static final String NO_PREFIX = "none";

  @Override
  public @NotNull Collection<String> getVariants(ConvertContext context) {
    return List.of(DEFAULT_PREFIX, NO_PREFIX);
  }

  @Override
  public @Nullable String fromString(@Nullable String s, ConvertContext context) {
    return s;
  }

  @Override
  public @Nullable String toString(@Nullable String s, ConvertContext context) {
    return s;
  }
}
