/*
 * Converts between a list of HttpMethod constants and its comma-separated text.
 */
package com.intellij.spring.integration.converters;

import com.intellij.spring.integration.model.xml.http.HttpMethod;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.Converter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

/**
 * A comma-separated list of HTTP methods ("GET, POST"); any unknown name makes the whole value
 * unconvertible.
 */
public class HttpMethodListConverter extends Converter<List<HttpMethod>> {
  @Override
  public List<HttpMethod> fromString(@Nullable String s, ConvertContext context) {
    if (s == null || s.isBlank()) return null;
    List<HttpMethod> methods = new ArrayList<>();
    for (String part : s.split(",")) {
      // The English locale keeps "get" mapping to GET whatever the default locale of the JVM is.
      String name = part.trim().toUpperCase(Locale.ENGLISH);
      // Empty pieces are skipped: "GET,,POST" gives [GET, POST], and " , " gives an empty list
      // rather than null.
      if (name.isEmpty()) continue;
      try {
        methods.add(HttpMethod.valueOf(name));
      }
      catch (IllegalArgumentException e) {
        // valueOf throws on an unknown name, which fails the whole list.
        return null;
      }
    }
    return methods;
  }

  @Override
  public String toString(@Nullable List<HttpMethod> methods, ConvertContext context) {
    // Writes enum names joined by a bare comma, so "get, post" reads back as "GET,POST".
    return methods == null ? null : methods.stream().map(Enum::name).collect(Collectors.joining(","));
  }
}
