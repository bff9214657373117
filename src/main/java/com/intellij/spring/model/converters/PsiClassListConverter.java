package com.intellij.spring.model.converters;

import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.xml.XmlFile;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.Converter;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

/**
 * A list of fully qualified class names separated by commas, semicolons or white space: the classes
 * that exist, in the order the names are written.
 */
public class PsiClassListConverter extends Converter<Collection<PsiClass>> {
  private static final String DELIMITERS = ",; \t\n";

  /**
   * The classes found for the names (a name that finds no class is left out); null for no text.
   */
  @Override
  @Nullable
  public Collection<PsiClass> fromString(@Nullable String s, ConvertContext context) {
    if (s == null) return null;
    final XmlFile file = context.getFile();
    if (file == null) return null;
    final JavaPsiFacade facade = JavaPsiFacade.getInstance(file.getProject());
    final GlobalSearchScope scope = context.getModule() != null
                                    ? GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(context.getModule())
                                    : GlobalSearchScope.allScope(file.getProject());
    final Set<PsiClass> classes = new LinkedHashSet<>();
    final StringTokenizer tokenizer = new StringTokenizer(s, DELIMITERS);
    while (tokenizer.hasMoreTokens()) {
      final PsiClass psiClass = facade.findClass(tokenizer.nextToken(), scope);
      if (psiClass != null) classes.add(psiClass);
    }
    return classes;
  }

  @Override
  @Nullable
  public String toString(@Nullable Collection<PsiClass> classes, ConvertContext context) {
    if (classes == null) return null;
    return classes.stream().map(PsiClass::getQualifiedName).collect(Collectors.joining(","));
  }
}
