/*
 * Turns a Spring configuration metadata JSON file into MetaConfigKey objects. process reads the
 * whole text with the nested JsonReader into maps, lists, strings, doubles and booleans. It fills
 * value and key hint tables from "hints" first, because every key then takes its hints from them
 * by exact name. Next it walks "properties" in order, resolving each entry's type text with
 * parseType and its source member with findDeclaration. Keys go to the caller's processor one at a
 * time, and the processor can stop the walk.
 */
package com.intellij.spring.boot.application.metadata;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyImpl;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementFactory;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiPrimitiveType;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.PropertyUtilBase;
import com.intellij.spring.boot.application.config.ApplicationConfigKeyProcessor;
import com.intellij.util.Processor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads the configuration keys that a spring-configuration-metadata.json file describes (its "properties" and "hints"
 * arrays, as the Spring Boot configuration processor writes them). A key's declaration is the property of its source type
 * when that resolves, else the metadata file; files named additional-spring-configuration-metadata.json hold keys written
 * by hand.
 */
public final class SpringConfigurationMetadataJsonProcessor {
  /**
   * This is matched against the file's name only. A file with this name marks each of its keys
   * ADDITIONAL_JSON, whatever its source type resolves to.
   */
  public static final String ADDITIONAL_SPRING_CONFIGURATION_METADATA_JSON = "additional-spring-configuration-metadata.json";

  private final PsiFile myFile;

  public SpringConfigurationMetadataJsonProcessor(@NotNull PsiFile file) {
    myFile = file;
  }

  /** Hands each key of the file to the processor, in file order; stops when the processor does. */
  public void process(@Nullable Module module, @NotNull Processor<? super MetaConfigKey> processor) {
    // Malformed or empty text makes read return null, as does a root that is not an object, so
    // such a file yields no keys and the processor is never called.
    Object root = new JsonReader(myFile.getText()).read();
    if (!(root instanceof Map<?, ?> rootMap)) return;
    Map<String, MetaConfigKey.ItemHint> valueHints = new LinkedHashMap<>();
    Map<String, MetaConfigKey.ItemHint> keyHints = new LinkedHashMap<>();
    if (rootMap.get("hints") instanceof List<?> hints) {
      for (Object hint : hints) {
        if (!(hint instanceof Map<?, ?> hintMap) || !(hintMap.get("name") instanceof String name)) continue;
        MetaConfigKey.ItemHint itemHint = toItemHint(hintMap.get("values"));
        // A hint name ending in ".keys" describes a map's keys and is stored without that suffix,
        // so "my.map.keys" goes under "my.map". The ".values" suffix is stripped the same way. Any
        // other name is a value hint under its full name, and a later hint with the same stored
        // name replaces an earlier one.
        if (name.endsWith(".keys")) keyHints.put(name.substring(0, name.length() - 5), itemHint);
        else if (name.endsWith(".values")) valueHints.put(name.substring(0, name.length() - 7), itemHint);
        else valueHints.put(name, itemHint);
      }
    }
    if (!(rootMap.get("properties") instanceof List<?> properties)) return;
    boolean additional = ADDITIONAL_SPRING_CONFIGURATION_METADATA_JSON.equals(myFile.getName());
    // With a module, types and source classes resolve in that module, its dependencies and
    // libraries; with none, in the whole project.
    GlobalSearchScope scope = module != null ? GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module, false)
                                             : GlobalSearchScope.allScope(myFile.getProject());
    for (Object property : properties) {
      ProgressManager.checkCanceled();
      // Entries that are not objects, or lack a non-empty string name, are skipped without notice.
      if (!(property instanceof Map<?, ?> map) || !(map.get("name") instanceof String name) || name.isEmpty()) continue;
      PsiType type = map.get("type") instanceof String typeText ? parseType(typeText, scope) : null;
      PsiElement declaration = map.get("sourceType") instanceof String sourceType ? findDeclaration(sourceType, name, scope) : null;
      // The additional file wins first. Otherwise a resolved member gives PROPERTY, and a
      // "sourceType" entry that did not resolve, or is not a string, gives
      // JSON_UNRESOLVED_SOURCE_TYPE. No source type at all gives JSON.
      MetaConfigKey.DeclarationResolveResult resolveResult = additional ? MetaConfigKey.DeclarationResolveResult.ADDITIONAL_JSON
                                                            : declaration != null ? MetaConfigKey.DeclarationResolveResult.PROPERTY
                                                            : map.containsKey("sourceType") ? MetaConfigKey.DeclarationResolveResult.JSON_UNRESOLVED_SOURCE_TYPE
                                                            : MetaConfigKey.DeclarationResolveResult.JSON;
      // When no member resolves, the metadata file itself is the declaration. A "defaultValue"
      // written as JSON null gives a null default, the same as an absent one.
      MetaConfigKey key = new MetaConfigKeyImpl(declaration != null ? declaration : myFile, resolveResult, name,
                                                map.get("description") instanceof String description
                                                ? new MetaConfigKey.DescriptionText(description) : MetaConfigKey.DescriptionText.NONE,
                                                map.containsKey("defaultValue") ? defaultValueText(map.get("defaultValue")) : null,
                                                toDeprecation(map), type, MetaConfigKey.AccessType.forPsiType(type),
                                                valueHints.getOrDefault(name, MetaConfigKey.ItemHint.NONE),
                                                keyHints.getOrDefault(name, MetaConfigKey.ItemHint.NONE),
                                                new ApplicationConfigKeyBeanResolverImpl(module));
      if (!processor.process(key)) return;
    }
  }

  private static MetaConfigKey.Deprecation toDeprecation(Map<?, ?> property) {
    Object deprecation = property.get("deprecation");
    if (deprecation instanceof Map<?, ?> map) {
      // Only the level text "error" gives ERROR; a missing or any other level gives WARNING.
      MetaConfigKey.Deprecation.DeprecationLevel level = "error".equals(map.get("level"))
                                                         ? MetaConfigKey.Deprecation.DeprecationLevel.ERROR
                                                         : MetaConfigKey.Deprecation.DeprecationLevel.WARNING;
      return new MetaConfigKey.Deprecation(level, map.get("reason") instanceof String reason ? reason : null,
                                           map.get("replacement") instanceof String replacement ? replacement : null);
    }
    // A "deprecation" object takes precedence. Otherwise only a boolean true "deprecated" flag
    // marks the key, without reason or replacement.
    return Boolean.TRUE.equals(property.get("deprecated")) ? MetaConfigKey.Deprecation.DEPRECATED_WITHOUT_REASON
                                                           : MetaConfigKey.Deprecation.NOT_DEPRECATED;
  }

  private static MetaConfigKey.ItemHint toItemHint(Object values) {
    // A missing, non-list or empty "values" array, or one whose entries all lack a "value", gives
    // ItemHint.NONE rather than an empty hint.
    if (!(values instanceof List<?> list) || list.isEmpty()) return MetaConfigKey.ItemHint.NONE;
    List<MetaConfigKey.ItemHint.ValueHint> result = new ArrayList<>();
    for (Object value : list) {
      if (value instanceof Map<?, ?> map && map.get("value") != null) {
        result.add(new MetaConfigKey.ItemHint.ValueHint(defaultValueText(map.get("value")),
                                                        map.get("description") instanceof String description
                                                        ? new MetaConfigKey.DescriptionText(description) : MetaConfigKey.DescriptionText.NONE));
      }
    }
    return result.isEmpty() ? MetaConfigKey.ItemHint.NONE : new MetaConfigKey.ItemHint(result);
  }

  /** A default value as configuration text: arrays joined with commas. */
  private static String defaultValueText(Object value) {
    if (value == null) return null;
    if (value instanceof List<?> list) {
      List<String> items = new ArrayList<>();
      for (Object item : list) items.add(String.valueOf(item));
      return String.join(",", items);
    }
    // JsonReader returns every number as a double, so a whole number drops its fraction: 8080
    // reads as 8080.0 and prints "8080", while 0.5 stays "0.5".
    if (value instanceof Double d && d == Math.rint(d) && !d.isInfinite()) return String.valueOf(d.longValue());
    return String.valueOf(value);
  }

  /** The getter, setter or field of the source type for the key's last segment; null when the type or the property is not there. */
  private PsiElement findDeclaration(String sourceType, String keyName, GlobalSearchScope scope) {
    // Binary names use '$' for nested classes, so "a.Outer$Inner" is looked up as "a.Outer.Inner".
    PsiClass sourceClass = JavaPsiFacade.getInstance(myFile.getProject()).findClass(sourceType.replace('$', '.'), scope);
    if (sourceClass == null) return null;
    // Only the segment after the last dot names the member, e.g. "context-path" of
    // "server.servlet.context-path". A name without dots is used whole, since lastIndexOf gives
    // -1.
    String segment = keyName.substring(keyName.lastIndexOf('.') + 1);
    String propertyName = ApplicationConfigKeyProcessor.separatedPropertyNameToCamelCase(segment);
    // A setter is preferred, then a getter, then a field. Non-static members inherited from
    // superclasses count as well.
    PsiMethod setter = PropertyUtilBase.findPropertySetter(sourceClass, propertyName, false, true);
    if (setter != null) return setter;
    PsiMethod getter = PropertyUtilBase.findPropertyGetter(sourceClass, propertyName, false, true);
    if (getter != null) return getter;
    PsiField field = sourceClass.findFieldByName(propertyName, true);
    return field;
  }

  /** The type written as Java source ("java.util.Map<java.lang.String,java.lang.Integer>", "int[]"); null when a class does not resolve. */
  private PsiType parseType(String text, GlobalSearchScope scope) {
    text = text.trim();
    // Array suffixes are peeled recursively, so "int[][]" becomes an array of an array of int. An
    // unresolved component makes the whole type null.
    if (text.endsWith("[]")) {
      PsiType component = parseType(text.substring(0, text.length() - 2), scope);
      return component == null ? null : new PsiArrayType(component);
    }
    for (PsiPrimitiveType primitive : new PsiPrimitiveType[]{PsiType.BOOLEAN, PsiType.BYTE, PsiType.CHAR, PsiType.SHORT, PsiType.INT,
      PsiType.LONG, PsiType.FLOAT, PsiType.DOUBLE}) {
      if (primitive.getCanonicalText().equals(text)) return primitive;
    }
    PsiElementFactory factory = JavaPsiFacade.getInstance(myFile.getProject()).getElementFactory();
    int lt = text.indexOf('<');
    if (lt < 0) return factory.createTypeByFQClassName(text.replace('$', '.'), scope);
    PsiClassType raw = factory.createTypeByFQClassName(text.substring(0, lt).replace('$', '.'), scope);
    PsiClass rawClass = raw == null ? null : raw.resolve();
    // If the raw class does not resolve, or later any argument fails, the raw type is returned
    // without arguments.
    if (rawClass == null) return raw;
    List<PsiType> arguments = new ArrayList<>();
    int depth = 0;
    int start = lt + 1;
    // The scan tracks nesting depth, and only a ',' or '>' at depth zero ends an argument, which
    // is then parsed recursively. For
    // "java.util.Map<java.lang.String,java.util.List<java.lang.Integer>>", the ',' ends
    // "java.lang.String". The inner '<' and its '>' move the depth to 1 and back to 0, and the
    // final '>' ends "java.util.List<java.lang.Integer>".
    for (int i = lt + 1; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '<') depth++;
      else if (c == '>' && depth > 0) depth--;
      else if ((c == ',' && depth == 0) || (c == '>' && depth == 0)) {
        PsiType argument = parseType(text.substring(start, i), scope);
        if (argument == null) return raw;
        arguments.add(argument);
        start = i + 1;
      }
    }
    return factory.createType(rawClass, arguments.toArray(PsiType.EMPTY_ARRAY));
  }

  /** A small JSON reader: objects become maps, arrays lists, numbers doubles. */
  private static final class JsonReader {
    private final String myText;
    private int myPos;

    JsonReader(String text) {
      myText = text == null ? "" : text;
    }

    /**
     * A RuntimeException from truncated text, an unexpected character or a bad number turns the
     * whole result into null. Text after the first complete value is not checked.
     */
    Object read() {
      try {
        skipSpaces();
        return myPos < myText.length() ? value() : null;
      }
      catch (RuntimeException e) {
        return null;
      }
    }

    private Object value() {
      skipSpaces();
      // Dispatch goes on the first character: '{' gives an object, '[' an array and '"' a string.
      // The literals true, false and null come next, and anything else is read as a number.
      char c = myText.charAt(myPos);
      if (c == '{') {
        Map<String, Object> map = new LinkedHashMap<>();
        myPos++;
        skipSpaces();
        if (myText.charAt(myPos) == '}') {
          myPos++;
          return map;
        }
        // Each pair is a key string, ':' and a value, then ',' to continue or '}' to finish. A
        // repeated key keeps its first position and takes the last value.
        while (true) {
          skipSpaces();
          String key = string();
          skipSpaces();
          expect(':');
          map.put(key, value());
          skipSpaces();
          if (myText.charAt(myPos) == ',') {
            myPos++;
            continue;
          }
          expect('}');
          return map;
        }
      }
      if (c == '[') {
        List<Object> list = new ArrayList<>();
        myPos++;
        skipSpaces();
        if (myText.charAt(myPos) == ']') {
          myPos++;
          return list;
        }
        while (true) {
          list.add(value());
          skipSpaces();
          if (myText.charAt(myPos) == ',') {
            myPos++;
            continue;
          }
          expect(']');
          return list;
        }
      }
      if (c == '"') return string();
      if (myText.startsWith("true", myPos)) {
        myPos += 4;
        return Boolean.TRUE;
      }
      if (myText.startsWith("false", myPos)) {
        myPos += 5;
        return Boolean.FALSE;
      }
      if (myText.startsWith("null", myPos)) {
        myPos += 4;
        return null;
      }
      // A number is the longest run of sign, digit, dot and exponent characters, read with
      // Double.valueOf, so 42 becomes 42.0 and a run such as "1-2" throws NumberFormatException.
      int start = myPos;
      while (myPos < myText.length() && "+-0123456789.eE".indexOf(myText.charAt(myPos)) >= 0) myPos++;
      if (start == myPos) throw new IllegalStateException("unexpected character at " + myPos);
      return Double.valueOf(myText.substring(start, myPos));
    }

    /**
     * Reads from the opening quote to the next unescaped quote, decoding escapes. An unterminated
     * string runs off the end and throws.
     */
    private String string() {
      expect('"');
      StringBuilder sb = new StringBuilder();
      while (true) {
        char c = myText.charAt(myPos++);
        if (c == '"') return sb.toString();
        if (c != '\\') {
          sb.append(c);
          continue;
        }
        char e = myText.charAt(myPos++);
        switch (e) {
          case 'n' -> sb.append('\n');
          case 't' -> sb.append('\t');
          case 'r' -> sb.append('\r');
          case 'b' -> sb.append('\b');
          case 'f' -> sb.append('\f');
          // This escape takes exactly the next four characters as a hexadecimal char code.
          case 'u' -> {
            sb.append((char)Integer.parseInt(myText.substring(myPos, myPos + 4), 16));
            myPos += 4;
          }
          // Any other escaped character stands for itself, which covers the quote, backslash and
          // slash escapes.
          default -> sb.append(e);
        }
      }
    }

    private void expect(char c) {
      if (myText.charAt(myPos) != c) throw new IllegalStateException("expected '" + c + "' at " + myPos);
      myPos++;
    }

    private void skipSpaces() {
      while (myPos < myText.length() && Character.isWhitespace(myText.charAt(myPos))) myPos++;
    }
  }
}
