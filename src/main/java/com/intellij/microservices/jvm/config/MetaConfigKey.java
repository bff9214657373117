package com.intellij.microservices.jvm.config;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.util.Condition;
import com.intellij.psi.CommonClassNames;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.spring.boot.application.config.ApplicationConfigKeyBeanResolver;
import com.intellij.spring.boot.util.CommonUtil;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The metadata of one configuration key: its name, declaration, type, description, default value, deprecation and value
 * hints, and how the key is accessed (a plain value, a map, an indexed list ...).
 */
public interface MetaConfigKey {
  /**
   * Keys whose text continues after the key's own name (map and indexed keys), unless a key hint describes the map's keys:
   * their remaining path is resolved against the value type.
   */
  Condition<MetaConfigKey> MAP_OR_INDEXED_WITHOUT_KEY_HINTS_CONDITION =
    key -> key.isAccessType(AccessType.MAP, AccessType.ENUM_MAP, AccessType.INDEXED) && key.getKeyItemHint() == ItemHint.NONE;

  @NotNull PsiElement getDeclaration();

  @NotNull DeclarationResolveResult getDeclarationResolveResult();

  @NotNull String getName();

  @NotNull DescriptionText getDescriptionText();

  @Nullable String getDefaultValue();

  @NotNull Deprecation getDeprecation();

  /** The declared type of the key. */
  @Nullable PsiType getType();

  /** The type of a value written for the key: the declared type, or its element or map value type for indexed and map keys. */
  @Nullable PsiType getEffectiveValueType();

  /** The element type of the effective value type when that is a list, set or array; else the effective value type. */
  default @Nullable PsiType getEffectiveValueElementType() {
    return CommonUtil.unwrapIndexed(getEffectiveValueType());
  }

  boolean isAccessType(AccessType @NotNull ... accessTypes);

  /** The key class of a map key. */
  @Nullable PsiClass getMapKeyType();

  @NotNull ItemHint getItemHint();

  @NotNull ItemHint getKeyItemHint();

  @NotNull MetaConfigKeyPresentation getPresentation();

  /** Resolves the path after the key's name to bean properties of the value type. */
  ApplicationConfigKeyBeanResolver getPropertyResolver();

  default LookupElementBuilder getLookupElement() {
    return getPresentation().getLookupElement();
  }

  default LookupElement tuneLookupElement(LookupElement element) {
    return getPresentation().tuneLookupElement(element);
  }

  interface MetaConfigKeyPresentation {
    @NotNull Icon getIcon();

    LookupElementBuilder getLookupElement();

    /** An item for the key that inserts the given text (a tail of the key's name). */
    LookupElementBuilder getLookupElement(String lookupString);

    LookupElement tuneLookupElement(LookupElement element);
  }

  /** Where the key's metadata comes from. */
  enum DeclarationResolveResult {
    /** A property of a class: of a configuration properties class, or of the source type that metadata JSON names. */
    PROPERTY,
    /** Metadata JSON that names no source type. */
    JSON,
    /** Metadata JSON whose source type does not resolve. */
    JSON_UNRESOLVED_SOURCE_TYPE,
    /** Additional metadata JSON written by hand. */
    ADDITIONAL_JSON
  }

  /** How the key's text continues after its name. */
  enum AccessType {
    /** A plain value. */
    NORMAL,
    /** A map: the key's name is followed by a map key. */
    MAP,
    /** A map whose keys are the constants of an enum. */
    ENUM_MAP,
    /** A list, set or array: the key's name is followed by an index. */
    INDEXED,
    /** A group of keys sharing the key's name as prefix. */
    MAP_GROUP;

    /** The access type of a value of the type: maps, collections and arrays, else a plain value. */
    public static @NotNull AccessType forPsiType(@Nullable PsiType type) {
      if (type instanceof PsiArrayType) return INDEXED;
      if (type instanceof PsiClassType) {
        if (InheritanceUtil.isInheritor(type, CommonClassNames.JAVA_UTIL_MAP)) return MAP;
        if (InheritanceUtil.isInheritor(type, CommonClassNames.JAVA_UTIL_LIST) ||
            InheritanceUtil.isInheritor(type, CommonClassNames.JAVA_UTIL_SET)) {
          return INDEXED;
        }
      }
      return NORMAL;
    }

    /** The type of a value of a key of this access type and declared type: the map value type for maps, else the type. */
    public @Nullable PsiType getEffectiveValueType(@NotNull PsiType type) {
      return switch (this) {
        case MAP, ENUM_MAP, MAP_GROUP -> {
          PsiType valueType = CommonUtil.getMapValueType(type);
          yield valueType != null ? valueType : type;
        }
        default -> type;
      };
    }
  }

  /** The description of a key: a full text and its first sentence. */
  final class DescriptionText {
    public static final DescriptionText NONE = new DescriptionText("");

    private final String myFullText;

    public DescriptionText(@NotNull String fullText) {
      myFullText = fullText;
    }

    public @NotNull String getFullText() {
      return myFullText;
    }

    /** The first sentence of the text (up to the first ". " or the end), without the final dot. */
    public @NotNull String getShortText() {
      int end = myFullText.indexOf(". ");
      String sentence = end < 0 ? myFullText : myFullText.substring(0, end);
      sentence = sentence.strip();
      return sentence.endsWith(".") ? sentence.substring(0, sentence.length() - 1) : sentence;
    }

    @Override
    public String toString() {
      return myFullText;
    }
  }

  /** Whether and how a key is deprecated: a level, a reason and the key that replaces it. */
  final class Deprecation {
    public static final Deprecation NOT_DEPRECATED = new Deprecation(DeprecationLevel.WARNING, null, null);
    public static final Deprecation DEPRECATED_WITHOUT_REASON = new Deprecation(DeprecationLevel.WARNING, null, null);

    private final DeprecationLevel myLevel;
    private final String myReason;
    private final String myReplacement;

    public Deprecation(@NotNull DeprecationLevel level, @Nullable String reason, @Nullable String replacement) {
      myLevel = level;
      myReason = reason;
      myReplacement = replacement;
    }

    public @NotNull DeprecationLevel getLevel() {
      return myLevel;
    }

    public @Nullable String getReason() {
      return myReason;
    }

    /** The name of the key to use instead; null when there is none. */
    public @Nullable String getReplacement() {
      return myReplacement;
    }

    @Override
    public String toString() {
      return this == NOT_DEPRECATED ? "NOT_DEPRECATED" : "Deprecation{" + myLevel + ", reason=" + myReason + ", replacement=" + myReplacement + "}";
    }

    public enum DeprecationLevel {
      /** The key still works. */
      WARNING,
      /** The key is no longer supported. */
      ERROR
    }
  }

  /** The values that metadata hints allow for a key or its map keys, with their descriptions. */
  final class ItemHint {
    public static final ItemHint NONE = new ItemHint(java.util.List.of());

    private final java.util.List<ValueHint> myValueHints;

    public ItemHint(@NotNull java.util.List<ValueHint> valueHints) {
      myValueHints = valueHints;
    }

    public @NotNull java.util.List<ValueHint> getValueHints() {
      return myValueHints;
    }

    @Override
    public String toString() {
      return this == NONE ? "NONE" : "ItemHint" + myValueHints;
    }

    public record ValueHint(@NotNull String value, @NotNull DescriptionText descriptionText) {
    }
  }
}
