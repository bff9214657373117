/*
 * Works out the types behind a configuration key segment that names a map entry. The value type is
 * taken from the previous segment's value type, or from the context's initial value type when no
 * segment comes before. That type is passed through CommonUtil.unwrapIndexed, and then its map
 * value type is taken. Subclasses supply the remaining reference behaviour.
 */
package com.intellij.spring.boot.application.config;

import com.intellij.microservices.jvm.config.ConfigKeyPathReference;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.spring.boot.psi.config.ApplicationConfigKeyPsiReferenceBase;
import com.intellij.spring.boot.util.CommonUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ApplicationConfigKeyMapKeyReference extends ApplicationConfigKeyPsiReferenceBase {
  public ApplicationConfigKeyMapKeyReference(@NotNull PsiElement element, @NotNull ApplicationConfigKeyContext context) {
    super(element, context);
  }

  @Override
  public @Nullable PsiType getValueType() {
    ConfigKeyPathReference prev = getContext().getPrevious();
    PsiType prevValueType = prev == null ? getContext().getInitialValueType() : prev.getValueType();
    return CommonUtil.getMapValueType(CommonUtil.unwrapIndexed(prevValueType));
  }

  @Override
  public @Nullable PsiClass getKeyClass() {
    // Starts from this segment's own value type, not the enclosing map's, so it gives the key
    // class of a map one level deeper.
    PsiType keyType = CommonUtil.getMapKeyType(CommonUtil.unwrapIndexed(getValueType()));
    return CommonUtil.getPsiClass(keyType);
  }

  @Override
  public @Nullable PsiType getValueElementType() {
    // The element type is the same as the value type.
    return getValueType();
  }
}
