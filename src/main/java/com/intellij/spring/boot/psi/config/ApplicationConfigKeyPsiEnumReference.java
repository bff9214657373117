/*
 * Resolves one segment of a configuration key path to an enum constant and offers that enum's
 * constants as completion variants. getEnumClass finds the enum class through the shared
 * ApplicationConfigKeyContext: it uses the previous path reference's key class, or the context's
 * initial key class when this is the first segment. Resolving, completion and the
 * unresolved-reference message all depend on it. When no class is found they fall back to null, an
 * empty array, or a message without the class part.
 */
package com.intellij.spring.boot.psi.config;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.TailTypeDecorator;
import com.intellij.microservices.jvm.config.ConfigKeyPathReference;
import com.intellij.openapi.util.Conditions;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiEnumConstant;
import com.intellij.psi.PsiField;
import com.intellij.spring.boot.application.config.ApplicationConfigKeyContext;
import com.intellij.spring.boot.application.config.ApplicationConfigKeyMapKeyReference;
import com.intellij.spring.boot.bundle.LocalInspectionsBundle;
import com.intellij.spring.boot.util.CommonUtil;
import com.intellij.util.ArrayUtilRt;
import com.intellij.util.containers.ContainerUtil;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ApplicationConfigKeyPsiEnumReference extends ApplicationConfigKeyMapKeyReference {

  ApplicationConfigKeyPsiEnumReference(@NotNull PsiElement element, @NotNull ApplicationConfigKeyContext context) {
    super(element, context);
  }

  @Override
  public @NotNull PathType getPathType() {
    return PathType.ENUM;
  }

  @Override
  public @Nullable PsiElement resolve() {
    final PsiClass keyClass = getEnumClass();
    if (keyClass == null) return null;
    // The typed value is first expanded by getEnumReferenceVariants, and the resulting candidates
    // are matched against the constants of keyClass.
    return CommonUtil.resolveEnumReference(CommonUtil.getEnumReferenceVariants(getValue()), keyClass, true);
  }

  @Override
  public @NotNull Object[] getVariants() {
    final PsiClass keyClass = getEnumClass();
    if (keyClass == null) return ArrayUtilRt.EMPTY_OBJECT_ARRAY;
    // getFields also returns the enum's ordinary fields, so only PsiEnumConstant entries are kept
    // as variants.
    final PsiField[] enumConstants = ContainerUtil.findAllAsArray(keyClass.getFields(), Conditions.instanceOf(PsiEnumConstant.class));
    return ContainerUtil.map2Array(enumConstants, LookupElement.class, enumConstant -> {
      // The same lowered, hyphenated name serves as both lookup string and presentable text, so a
      // constant MAX_SIZE is offered and inserted as max-size.
      final String lowerCase = toLowerCase(enumConstant);
      final LookupElementBuilder builder = LookupElementBuilder.create(enumConstant, lowerCase)
        .withIcon(enumConstant.getIcon(1))
        .withPresentableText(lowerCase);
      // The tail inserted after a chosen constant depends on this reference's value type, as
      // decided by the base class's getVariantTailType.
      return TailTypeDecorator.withTail(builder, getVariantTailType(getValueType()));
    });
  }

  private static @NotNull @NlsSafe String toLowerCase(PsiField psiField) {
    final String psiFieldName = psiField.getName();
    // Only underscores are replaced, so a constant named FAIL_ON_ERROR becomes fail-on-error.
    return StringUtil.toLowerCase(psiFieldName).replace('_', '-');
  }

  @Override
  public @NotNull @Nls String getUnresolvedMessagePattern() {
    final PsiClass keyClass = getEnumClass();
    // With no enum class known, the class part of the message is left empty and the message names
    // only the value.
    final String consClass = keyClass == null ? "" : LocalInspectionsBundle.getSpringMessage("in_class", keyClass.getQualifiedName());
    String s = LocalInspectionsBundle.getSpringMessage("cannot_resolve_enum_constant", getValue(), consClass);
    assert s != null;
    return s;
  }

  private PsiClass getEnumClass() {
    final ConfigKeyPathReference previous = getContext().getPrevious();
    return previous == null ? getContext().getInitialKeyClass() : previous.getKeyClass();
  }
}
