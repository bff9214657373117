package com.intellij.spring.boot.application.metadata;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.spring.boot.application.config.ApplicationConfigKeyBeanResolver;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A Spring Boot configuration key, with the questions that the older parts of the Boot support ask of it: its kind
 * (map, enum map, indexed), deprecation, and whether configuration text names it by relaxed binding.
 */
public interface SpringBootApplicationMetaConfigKey extends MetaConfigKey {
  default boolean isDeprecated() {
    return getDeprecation() != Deprecation.NOT_DEPRECATED;
  }

  default boolean isMapType() {
    return isAccessType(AccessType.MAP, AccessType.MAP_GROUP);
  }

  default boolean isEnumMapType() {
    return isAccessType(AccessType.ENUM_MAP);
  }

  default boolean isIndexedType() {
    return isAccessType(AccessType.INDEXED);
  }

  /** The value type of a map key (the second type argument of its map type); null for other keys. */
  default @Nullable com.intellij.psi.PsiClassType getMapValueType() {
    return com.intellij.spring.boot.util.CommonUtil.getMapValueType(getType()) instanceof com.intellij.psi.PsiClassType classType ? classType : null;
  }

  /** Whether the configuration key text names this key. */
  default boolean matches(@NotNull String configKeyText) {
    return ApplicationConfigKeyNameBinderImpl.INSTANCE.bindsTo(this, configKeyText);
  }

  /** Whether this key lies below the written prefix. */
  default boolean matchesPrefix(@NotNull String prefix) {
    return ApplicationConfigKeyNameBinderImpl.INSTANCE.matchesPrefix(this, prefix);
  }

  /** The key as a SpringBootApplicationMetaConfigKey: itself when it is one, else a view that answers through it. */
  static @Nullable SpringBootApplicationMetaConfigKey of(@Nullable MetaConfigKey key) {
    if (key == null || key instanceof SpringBootApplicationMetaConfigKey) return (SpringBootApplicationMetaConfigKey)key;
    return new View(key);
  }

  /** A view of a key written against MetaConfigKey; equal to the key it shows. */
  final class View implements SpringBootApplicationMetaConfigKey {
    private final MetaConfigKey myKey;

    View(@NotNull MetaConfigKey key) {
      myKey = key;
    }

    public @NotNull MetaConfigKey getKey() {
      return myKey;
    }

    @Override
    public @NotNull PsiElement getDeclaration() {
      return myKey.getDeclaration();
    }

    @Override
    public @NotNull DeclarationResolveResult getDeclarationResolveResult() {
      return myKey.getDeclarationResolveResult();
    }

    @Override
    public @NotNull String getName() {
      return myKey.getName();
    }

    @Override
    public @NotNull DescriptionText getDescriptionText() {
      return myKey.getDescriptionText();
    }

    @Override
    public @Nullable String getDefaultValue() {
      return myKey.getDefaultValue();
    }

    @Override
    public @NotNull Deprecation getDeprecation() {
      return myKey.getDeprecation();
    }

    @Override
    public @Nullable PsiType getType() {
      return myKey.getType();
    }

    @Override
    public @Nullable PsiType getEffectiveValueType() {
      return myKey.getEffectiveValueType();
    }

    @Override
    public boolean isAccessType(AccessType @NotNull ... accessTypes) {
      return myKey.isAccessType(accessTypes);
    }

    @Override
    public @Nullable PsiClass getMapKeyType() {
      return myKey.getMapKeyType();
    }

    @Override
    public @NotNull ItemHint getItemHint() {
      return myKey.getItemHint();
    }

    @Override
    public @NotNull ItemHint getKeyItemHint() {
      return myKey.getKeyItemHint();
    }

    @Override
    public @NotNull MetaConfigKeyPresentation getPresentation() {
      return myKey.getPresentation();
    }

    @Override
    public ApplicationConfigKeyBeanResolver getPropertyResolver() {
      return myKey.getPropertyResolver();
    }

    @Override
    public LookupElementBuilder getLookupElement() {
      return myKey.getLookupElement();
    }

    @Override
    public LookupElement tuneLookupElement(LookupElement element) {
      return myKey.tuneLookupElement(element);
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof View view ? myKey.equals(view.myKey) : myKey.equals(o);
    }

    @Override
    public int hashCode() {
      return Objects.hashCode(myKey);
    }

    @Override
    public String toString() {
      return myKey.toString();
    }
  }
}
