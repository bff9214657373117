/*
 * Converts a list of bean names into bean pointers found in the Spring model of the file, and the
 * pointers back into names.
 */
package com.intellij.spring.integration.converters;

import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.SpringManager;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.utils.SpringModelSearchers;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.Converter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

/**
 * The tracked-components attribute of message history: a comma-separated list of bean names, each
 * resolved in the Spring model of the file. A name that does not resolve makes the whole value
 * unconvertible.
 */
public class TrackedComponentsResolveConverter extends Converter<List<SpringBeanPointer>> {
  @Override
  @SuppressWarnings("rawtypes")
  public List<SpringBeanPointer> fromString(@Nullable String s, ConvertContext context) {
    XmlFile file = context.getFile();
    // With no file there is no Spring model to search.
    if (s == null || s.isBlank() || file == null) return null;
    SpringModel model = SpringManager.getInstance(file.getProject()).getSpringModelByFile(file);
    // A file that belongs to no Spring model converts to null, even when the named beans exist
    // elsewhere.
    if (model == null) return null;
    List<SpringBeanPointer> beans = new ArrayList<>();
    for (String part : s.split(",")) {
      String name = part.trim();
      // Empty pieces are skipped; a name listed twice is added twice.
      if (name.isEmpty()) continue;
      SpringBeanPointer<?> pointer = SpringModelSearchers.findBean(model, name);
      // The first unknown name returns null at once, dropping the beans already found.
      if (pointer == null) return null;
      beans.add(pointer);
    }
    return beans;
  }

  @Override
  @SuppressWarnings("rawtypes")
  public String toString(@Nullable List<SpringBeanPointer> beans, ConvertContext context) {
    // Writes the bean names back joined by a bare comma, so "a, b" reads back as "a,b".
    return beans == null ? null : beans.stream().map(SpringBeanPointer::getName).collect(Collectors.joining(","));
  }
}
