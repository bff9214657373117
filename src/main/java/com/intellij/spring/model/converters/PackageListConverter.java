package com.intellij.spring.model.converters;

import com.intellij.psi.ElementManipulators;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.PackageReferenceSet;
import com.intellij.psi.xml.XmlFile;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.Converter;
import com.intellij.util.xml.CustomReferenceConverter;
import com.intellij.util.xml.GenericDomValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A list of package names, split at any of the delimiters: each name resolves to its package, and
 * each dotted part of a name refers to its package.
 */
public class PackageListConverter extends Converter<Collection<PsiPackage>> implements CustomReferenceConverter<Collection<PsiPackage>> {
  /**
   * The characters that separate the package names.
   */
  protected String getDelimiters() {
    return ",; \t\n";
  }

  /**
   * The packages that exist, in the order the names are written; null for no text.
   */
  @Override
  @Nullable
  public Collection<PsiPackage> fromString(@Nullable String s, ConvertContext context) {
    if (s == null) return null;
    XmlFile file = context.getFile();
    if (file == null) return null;
    JavaPsiFacade facade = JavaPsiFacade.getInstance(file.getProject());
    Set<PsiPackage> packages = new LinkedHashSet<>();
    for (Token token : split(s)) {
      PsiPackage psiPackage = facade.findPackage(token.text);
      if (psiPackage != null) packages.add(psiPackage);
    }
    return packages;
  }

  @Override
  @Nullable
  public String toString(@Nullable Collection<PsiPackage> packages, ConvertContext context) {
    if (packages == null) return null;
    String delimiter = getDelimiters().isEmpty() ? "," : getDelimiters().substring(0, 1);
    return packages.stream().map(PsiPackage::getQualifiedName).collect(Collectors.joining(delimiter));
  }

  @Override
  public PsiReference @NotNull [] createReferences(GenericDomValue<Collection<PsiPackage>> value, PsiElement element, ConvertContext context) {
    String text = value.getStringValue();
    if (text == null) return PsiReference.EMPTY_ARRAY;
    int startInElement = ElementManipulators.getOffsetInElement(element);
    List<PsiReference> references = new ArrayList<>();
    for (Token token : split(text)) {
      references.addAll(new PackageReferenceSet(token.text, element, startInElement + token.offset).getReferences());
    }
    return references.toArray(PsiReference.EMPTY_ARRAY);
  }

  /**
   * The names between the delimiters, blanks around them left out, with their offsets in the text.
   */
  private List<Token> split(@NotNull String text) {
    String delimiters = getDelimiters();
    List<Token> tokens = new ArrayList<>();
    int start = 0;
    for (int i = 0; i <= text.length(); i++) {
      if (i < text.length() && delimiters.indexOf(text.charAt(i)) < 0) continue;
      int from = start;
      int to = i;
      while (from < to && Character.isWhitespace(text.charAt(from))) from++;
      while (to > from && Character.isWhitespace(text.charAt(to - 1))) to--;
      if (from < to) tokens.add(new Token(text.substring(from, to), from));
      start = i + 1;
    }
    return tokens;
  }

  private record Token(String text, int offset) {
  }
}
