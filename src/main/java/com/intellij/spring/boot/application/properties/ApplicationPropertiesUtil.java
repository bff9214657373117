package com.intellij.spring.boot.application.properties;

import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.lang.properties.psi.impl.PropertyImpl;
import com.intellij.lang.properties.psi.impl.PropertyKeyImpl;
import com.intellij.lang.properties.psi.impl.PropertyValueImpl;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helpers over .properties configuration files: the key and value elements of a property, and the documents of a
 * multi-document file (Spring Boot 2.4 and later read "#---" lines as document separators).
 */
public final class ApplicationPropertiesUtil {
  private static final Pattern DOCUMENT_SEPARATOR = Pattern.compile("(?m)^#---\\s*$");

  private ApplicationPropertiesUtil() {
  }

  public static @Nullable PropertyKeyImpl getPropertyKey(@NotNull PropertyImpl property) {
    for (PsiElement child : property.getChildren()) {
      if (child instanceof PropertyKeyImpl key) return key;
    }
    return null;
  }

  public static @Nullable PropertyValueImpl getPropertyValue(@NotNull PropertyImpl property) {
    for (PsiElement child : property.getChildren()) {
      if (child instanceof PropertyValueImpl value) return value;
    }
    return null;
  }

  /**
   * The properties of each document of the file, documents in file order. Before Spring Boot 2.4 the file is one
   * document.
   */
  public static @NotNull List<List<IProperty>> getDocuments(@NotNull PropertiesFile propertiesFile, @NotNull Module module) {
    List<IProperty> properties = propertiesFile.getProperties();
    String text = propertiesFile instanceof PsiFile file ? file.getText() : null;
    List<List<IProperty>> documents = new ArrayList<>();
    if (text == null || !SpringBootLibraryUtil.isAtLeastVersion(module, SpringBootLibraryUtil.SpringBootVersion.VERSION_2_4_0)) {
      documents.add(properties);
      return documents;
    }
    List<Integer> separators = new ArrayList<>();
    Matcher matcher = DOCUMENT_SEPARATOR.matcher(text);
    while (matcher.find()) separators.add(matcher.start());
    for (int i = 0; i <= separators.size(); i++) documents.add(new ArrayList<>());
    for (IProperty property : properties) {
      int offset = property instanceof PsiElement element && element.getTextRange() != null ? element.getTextRange().getStartOffset() : 0;
      int document = 0;
      while (document < separators.size() && separators.get(document) < offset) document++;
      documents.get(document).add(property);
    }
    return documents;
  }

  /** The range of the text of an element inside it. */
  static @NotNull TextRange wholeRange(@NotNull PsiElement element) {
    return TextRange.from(0, element.getText().length());
  }
}
