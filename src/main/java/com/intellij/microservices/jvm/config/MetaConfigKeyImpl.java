/*
 * Holds the metadata for one configuration key: its PSI declaration, name, description, default
 * value, deprecation, declared type, value and key hints, and access type. The constructor keeps
 * the declaration as a smart pointer and turns a MAP access type into ENUM_MAP when the map's key
 * class is an enum. It also sets up lazy values for the effective value type and the uniform
 * canonical name. The anonymous presentation object reads the key's state back through the outer
 * instance to pick an icon, build a completion entry and adjust its priority.
 */
package com.intellij.microservices.jvm.config;

import com.intellij.codeInsight.completion.PrioritizedLookupElement;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.openapi.util.NullableLazyValue;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.spring.boot.application.config.ApplicationConfigKeyBeanResolver;
import com.intellij.spring.boot.application.config.MetaConfigKeyLookupElementBuilder;
import com.intellij.spring.boot.application.metadata.ApplicationConfigKeyNameBinderImpl;
import com.intellij.spring.boot.util.CommonUtil;

import java.util.Objects;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MetaConfigKeyImpl implements MetaConfigKey {
  private final SmartPsiElementPointer<PsiElement> myDeclaration;
  private final @NotNull DeclarationResolveResult declarationResolveResult;
  private final String name;
  private final DescriptionText descriptionText;
  private final String defaultValue;
  private final Deprecation deprecation;
  private final @Nullable PsiType type;
  private final ItemHint itemHint;
  private final ItemHint keyItemHint;
  private final AccessType accessType;
  private final NullableLazyValue<PsiType> effectiveValueType;
  private final @Nullable PsiClass mapKeyType;
  private final ApplicationConfigKeyBeanResolver resolver;
  private final NotNullLazyValue<String> canonicalName;
  private final MetaConfigKeyPresentation presentation;

  public MetaConfigKeyImpl(@NotNull PsiElement declaration,
                           @NotNull DeclarationResolveResult declarationResolveResult,
                           @NotNull String name,
                           @NotNull DescriptionText descriptionText,
                           @Nullable String defaultValue,
                           @NotNull Deprecation deprecation,
                           @Nullable PsiType type,
                           @NotNull AccessType accessType,
                           @NotNull ItemHint itemHint,
                           @NotNull ItemHint keyItemHint,
                           @NotNull ApplicationConfigKeyBeanResolver resolver) {
    // The presentation is built before any field is assigned, but its methods read accessType,
    // deprecation and the resolve result only when called, so they see the values assigned below.
    presentation = new MetaConfigKeyPresentation() {
      @Override
      public @NotNull Icon getIcon() {
        // This reads the final access type, so a map whose key class is an enum gets
        // PropertyWriteStatic rather than PropertyWrite; NORMAL and any other type fall to
        // Property.
        var icon = switch (MetaConfigKeyImpl.this.accessType) {
          case INDEXED -> AllIcons.Nodes.PropertyRead;
          case MAP -> AllIcons.Nodes.PropertyWrite;
          case ENUM_MAP -> AllIcons.Nodes.PropertyWriteStatic;
          default -> AllIcons.Nodes.Property;
        };

        return icon;
      }

      @Override
      public LookupElementBuilder getLookupElement() {
        return getLookupElement(getName());
      }

      public LookupElementBuilder getLookupElement(String lookupString) {
        return MetaConfigKeyLookupElementBuilder.create(MetaConfigKeyImpl.this, lookupString);
      }

      @Override
      public LookupElement tuneLookupElement(LookupElement element) {
        // The checks run in order and the first match wins, so a deprecated key from additional
        // JSON still drops to -100 instead of rising to 50; keys matching none keep their default
        // priority.
        if (getDeprecation() != MetaConfigKey.Deprecation.NOT_DEPRECATED) {
          return PrioritizedLookupElement.withPriority(element, -100);
        }
        if (getDeclarationResolveResult() == MetaConfigKey.DeclarationResolveResult.JSON_UNRESOLVED_SOURCE_TYPE) {
          return PrioritizedLookupElement.withPriority(element, -50);
        }
        if (getDeclarationResolveResult() == MetaConfigKey.DeclarationResolveResult.ADDITIONAL_JSON) {
          return PrioritizedLookupElement.withPriority(element, 50);
        }
        return element;
      }
    };

    // A smart pointer keeps following the element after the PSI is reparsed; getDeclaration
    // dereferences it on each call.
    myDeclaration = SmartPointerManager.getInstance(declaration.getProject()).createSmartPsiElementPointer(declaration);
    this.declarationResolveResult = declarationResolveResult;
    // This check runs only when assertions are enabled, so an empty name otherwise passes
    // silently.
    assert !name.isEmpty();
    this.name = name;
    this.descriptionText = descriptionText;
    this.defaultValue = defaultValue;
    this.deprecation = deprecation;
    this.type = type;
    this.itemHint = itemHint;
    this.keyItemHint = keyItemHint;
    // getMapKeyClass reads the type field assigned above, so this block must stay after that
    // assignment or the map key class would always be null.
    if (accessType == AccessType.MAP) {
      mapKeyType = getMapKeyClass();
      boolean isEnumMapKeyType = mapKeyType != null && mapKeyType.isEnum();
      this.accessType = isEnumMapKeyType ? AccessType.ENUM_MAP : accessType;
    }
    else {
      mapKeyType = null;
      this.accessType = accessType;
    }
    // Computed once on first use, from the final access type rather than the constructor argument;
    // a null type gives null without asking the access type.
    effectiveValueType = NullableLazyValue.volatileLazyNullable(() -> type == null ? null : this.accessType.getEffectiveValueType(type));
    this.resolver = resolver;
    canonicalName = NotNullLazyValue.lazy(() -> ApplicationConfigKeyNameBinderImpl.toUniform(name));
  }

  /**
   * Assumes a map key's type is a class type, e.g. Map<Color, String> yields Color; a raw Map with
   * no type arguments falls back to Object in the type's resolve scope, and an argument that
   * resolves to no class gives null.
   */
  private @Nullable PsiClass getMapKeyClass() {
    if (type == null) {
      return null;
    }
    PsiType[] parameters = ((PsiClassType)type).getParameters();
    if (parameters.length < 1) {
      return PsiTypesUtil.getPsiClass(CommonUtil.getObjectType(type.getResolveScope()));
    }
    PsiType parameterType = parameters[0];
    return PsiTypesUtil.getPsiClass(parameterType);
  }

  @Override
  public @NotNull PsiElement getDeclaration() {
    // Fails with NullPointerException once the pointed-to element has become invalid and the
    // pointer no longer resolves.
    return Objects.requireNonNull(myDeclaration.getElement());
  }

  @Override
  public @NotNull DeclarationResolveResult getDeclarationResolveResult() {
    return declarationResolveResult;
  }

  @Override
  public @NotNull String getName() {
    return name;
  }

  @Override
  public @NotNull Deprecation getDeprecation() {
    return deprecation;
  }

  @Override
  public @NotNull DescriptionText getDescriptionText() {
    return descriptionText;
  }

  @Override
  public @Nullable String getDefaultValue() {
    return defaultValue;
  }

  @Override
  public @Nullable PsiType getEffectiveValueType() {
    return effectiveValueType.getValue();
  }

  @Override
  public boolean isAccessType(AccessType @NotNull ... accessTypes) {
    for (AccessType type: accessTypes) {
      if (type == this.accessType) {
        return true;
      }
    }
    return false;
  }

  @Override
  public @Nullable PsiClass getMapKeyType() {
    return mapKeyType;
  }

  @Override
  public @Nullable PsiType getType() {
    return type;
  }

  @Override
  public @NotNull ItemHint getItemHint() {
    return itemHint;
  }

  @Override
  public @NotNull ItemHint getKeyItemHint() {
    return keyItemHint;
  }

  @Override
  public @NotNull MetaConfigKeyPresentation getPresentation() {
    return presentation;
  }

  @Override
  public ApplicationConfigKeyBeanResolver getPropertyResolver() {
    return resolver;
  }

  /**
   * The uniform form of the name is computed on the first call and reused afterwards.
   */
  public @NotNull String getCanonicalName() {
    return canonicalName.get();
  }

  @Override
  public String toString() {
    // The declaration, resolve result and resolver are left out of this text.
    return "SpringBootApplicationMetaConfigKey{" +
           "myName='" + name + '\'' +
           ", myDescriptionText='" + descriptionText + '\'' +
           ", myDefaultValue='" + defaultValue + '\'' +
           ", myDeprecation=" + deprecation +
           ", myType=" + type +
           ", myAccessType=" + accessType +
           ", myMapKeyType=" + mapKeyType +
           ", myItemHint=" + itemHint +
           ", myKeyItemHint=" + keyItemHint +
           '}';
  }
}
