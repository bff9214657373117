/*
 * Splits a comma-separated role list into trimmed, non-empty names, and joins a list back with
 * bare commas.
 */
package com.intellij.spring.security.model.xml.converters;

import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.Converter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * A comma-separated list of role names, e.g. {@code "ROLE_USER, ROLE_ADMIN"}; blanks around names are dropped.
 */
public class SpringSecurityRolesConverter extends Converter<List<String>> {
  @Override
  public @Nullable List<String> fromString(@Nullable String s, ConvertContext context) {
    if (s == null) return null;
    List<String> roles = new ArrayList<>();
    // For example, " ROLE_A, ,ROLE_B " gives [ROLE_A, ROLE_B], and toString writes it back as
    // "ROLE_A,ROLE_B", so the original spacing is lost.
    for (String role : s.split(",")) {
      String trimmed = role.trim();
      if (!trimmed.isEmpty()) roles.add(trimmed);
    }
    return roles;
  }

  @Override
  public @Nullable String toString(@Nullable List<String> roles, ConvertContext context) {
    return roles == null ? null : String.join(",", roles);
  }
}
