/*
 * Resolves one dot-separated segment of a Spring Boot map-key property to an enum constant of the
 * key class, matching names without regard to case. Completion lists the key class's enum
 * constants in lower case and adds a tail that either ends the key or continues the path. Key and
 * value classes are asked of the previous reference, or of the reference set when this is the
 * first segment.
 */
package com.intellij.spring.boot.application.properties;

import com.intellij.codeInsight.TailType;
import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.TailTypeDecorator;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.Conditions;
import com.intellij.openapi.util.Iconable;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiEnumConstant;
import com.intellij.psi.PsiField;
import com.intellij.util.ArrayUtil;
import com.intellij.util.Function;
import com.intellij.util.containers.ContainerUtil;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class MapKeyEnumReference extends MapKeyPropertyEnumReferenceSet.MyReference implements EmptyResolveMessageProvider {

  MapKeyEnumReference(PsiElement element, TextRange textRange, MapKeyPropertyEnumReferenceSet referenceSet, int index) {
    super(element, textRange, referenceSet, index);
  }

  @Override
  public @Nullable PsiElement resolve() {
    PsiClass keyClass = getKeyClass();
    if (keyClass == null) {
      return null;
    }
    final String enumText = getValue();
    return ContainerUtil.find(keyClass.getFields(), new Condition<PsiField>() {
      @Override
      public boolean value(PsiField field) {
        // Case-insensitive, so the text "red" resolves to a constant RED; the first matching
        // constant in field order wins.
        return field instanceof PsiEnumConstant && field.getName().equalsIgnoreCase(enumText);
      }
    });
  }

  @Override
  public @NotNull Object[] getVariants() {
    PsiClass keyClass = getKeyClass();
    if (keyClass == null) {
      return ArrayUtil.EMPTY_OBJECT_ARRAY;
    }
    PsiField[] enumConstants = ContainerUtil.findAllAsArray(keyClass.getFields(), Conditions.instanceOf(PsiEnumConstant.class));

    return ContainerUtil.map2Array(enumConstants, LookupElement.class, new Function<PsiField, LookupElement>() {

      @Override
      public LookupElement fun(PsiField field) {
        // Locale.US keeps the lower-casing independent of the default locale; the original
        // constant name is still shown as presentable text.
        String enumLowerCaseName = field.getName().toLowerCase(Locale.US);
        LookupElementBuilder builder = LookupElementBuilder.create(field, enumLowerCaseName)
                                                   .withIcon(field.getIcon(Iconable.ICON_FLAG_VISIBILITY))
                                                   .withPresentableText(field.getName());

        // For an enum map key the key-value delimiter from the properties code style is appended,
        // ending the key; otherwise a dot is appended so a further segment can follow.
        return TailTypeDecorator.withTail(builder,
                                          isEnumMapKey() ?
                                          TailType.createSimpleTailType(getKeyValueDelimiter()) : TailType.DOT);

      }
    });
  }

  @Override
  public @NotNull String getUnresolvedMessagePattern() {
    // With no key class the location part is empty, giving a message such as "Cannot resolve enum
    // constant 'x'".
    final String location = getKeyClass() == null ? "" : " in " + getKeyClass().getQualifiedName();
    return "Cannot resolve enum constant '" + getValue() + "'" + location;
  }

  @Nullable
  @Override
  protected PsiClass getKeyClass() {
    // Walks back one reference at a time until the first one, which asks the reference set.
    return isFirst() ? getInitialKeyClass() : getPrevious().getKeyClass();
  }

  @Nullable
  @Override
  protected PsiClass getValueClass() {
    return isFirst() ? getInitialValueClass() : getPrevious().getValueClass();
  }
}
