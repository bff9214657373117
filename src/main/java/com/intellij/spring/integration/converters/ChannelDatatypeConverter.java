/*
 * Turns a datatype attribute into a list of class types and back, looking up each name in the
 * project together with its libraries.
 */
package com.intellij.spring.integration.converters;

import com.intellij.openapi.project.Project;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.Converter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

/**
 * The datatype attribute of a channel: a comma-separated list of the classes of the payloads it
 * accepts. A name that does not resolve makes the whole value unconvertible.
 */
public class ChannelDatatypeConverter extends Converter<List<PsiType>> {
  @Override
  public List<PsiType> fromString(@Nullable String s, ConvertContext context) {
    // Without a file there is no project to search, so nothing converts.
    if (s == null || s.isBlank() || context.getFile() == null) return null;
    Project project = context.getFile().getProject();
    JavaPsiFacade facade = JavaPsiFacade.getInstance(project);
    List<PsiType> types = new ArrayList<>();
    for (String part : s.split(",")) {
      String name = part.trim();
      // Empty pieces are skipped, so "a.Foo, ,b.Bar" yields two types.
      if (name.isEmpty()) continue;
      PsiClass psiClass = facade.findClass(name, GlobalSearchScope.allScope(project));
      // One unknown name discards the types already found and fails the whole value.
      if (psiClass == null) return null;
      types.add(facade.getElementFactory().createType(psiClass));
    }
    return types;
  }

  @Override
  public String toString(@Nullable List<PsiType> types, ConvertContext context) {
    // Joins with a bare comma, so "a.Foo, b.Bar" is written back as "a.Foo,b.Bar".
    return types == null ? null : types.stream().map(PsiType::getCanonicalText).collect(Collectors.joining(","));
  }
}
