/*
 * Common base for references to one segment of a configuration key. It keeps the
 * ApplicationConfigKeyContext it was created with and limits its range to that context's text
 * range. getVariantTailType chooses what completion inserts after a variant. Arrays, Lists and
 * Sets get the context's indexed tail. Other types whose class still allows nested properties get
 * the separator tail, and every remaining type gets the value tail. Subclasses supply the path
 * type, key class and value type used here and in toString.
 */
package com.intellij.spring.boot.psi.config;

import com.intellij.codeInsight.TailType;
import com.intellij.codeInsight.daemon.EmptyResolveMessageProvider;
import com.intellij.microservices.jvm.config.ConfigKeyPathReference;
import com.intellij.psi.CommonClassNames;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.spring.boot.application.config.ApplicationConfigKeyContext;
import com.intellij.spring.boot.util.CommonUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ApplicationConfigKeyPsiReferenceBase extends PsiReferenceBase<PsiElement> implements ConfigKeyPathReference, EmptyResolveMessageProvider {

  private final ApplicationConfigKeyContext applicationConfigKeyContext;

  protected ApplicationConfigKeyPsiReferenceBase(@NotNull PsiElement element, @NotNull ApplicationConfigKeyContext context) {
    super(element);
    applicationConfigKeyContext = context;
    // The range comes from the context, so the reference covers only this key segment, not the
    // whole element text.
    setRangeInElement(context.getTextRange());
  }

  @Override
  public @NotNull ApplicationConfigKeyContext getContext() {
    final ApplicationConfigKeyContext context = applicationConfigKeyContext;
    assert context != null;
    return context;
  }

  protected @NotNull TailType getVariantTailType(@Nullable PsiType type) {
    if (type instanceof PsiArrayType) {
      // The supplier reports whether the array's component type is a class that property
      // resolution continues into, such as a nested properties class.
      final TailType tailType = getContext().getIndexedTailType(() -> {
        final PsiClass listElementType = CommonUtil.getPsiClass(((PsiArrayType)type).getComponentType());
        return listElementType != null && !CommonUtil.stopResolvingProperty(listElementType);
      });
      return tailType;
    }
    if (type instanceof PsiClassType) {
      String baseClass = null;
      // List is tested before Set, so a type that implements both is treated as a List.
      if (InheritanceUtil.isInheritor(type, CommonClassNames.JAVA_UTIL_LIST)) {
        baseClass = CommonClassNames.JAVA_UTIL_LIST;
      }
      else if (InheritanceUtil.isInheritor(type, CommonClassNames.JAVA_UTIL_SET)) {
        baseClass = CommonClassNames.JAVA_UTIL_SET;
      }
      if (baseClass != null) {
        final String finalBaseClass = baseClass;
        final TailType tailType = getContext().getIndexedTailType(() -> {
          // Type argument 0 of the List or Set is the element type: for List<Foo> this yields Foo.
          final PsiClass listElementType = CommonUtil.getPsiClass(CommonUtil.getTypeParameter(type, finalBaseClass, 0));
          return listElementType != null && !CommonUtil.stopResolvingProperty(listElementType);
        });
        return tailType;
      }
    }
    // Types that reach here are neither arrays nor List or Set.
    if (canHaveNext(type)) {
      return getContext().getSeparatorTailType();
    }
    // Reached for a null type and for types with no class or with a class where
    // stopResolvingProperty holds.
    return getContext().getValueTailType();
  }

  private static boolean canHaveNext(PsiType type) {
    // True only when the type maps to a class and stopResolvingProperty does not stop resolution
    // at it.
    final PsiClass aClass = CommonUtil.getPsiClass(type);
    //noinspection SimplifiableIfStatement
    if (aClass != null && !CommonUtil.stopResolvingProperty(aClass)) {
      return true;
    }
    return false;
  }

  @Override
  public String toString() {
    String type = getPathType().name();
    // Debug text in the form PATHTYPE[value] keyClass valueType, for example ENUM[foo] followed by
    // the key class and value type.
    return type + "[" + getValue() + "] " + getKeyClass() + " " + getValueType();
  }
}
