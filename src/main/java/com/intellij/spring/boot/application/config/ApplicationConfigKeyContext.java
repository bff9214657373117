/*
 * Holds the MetaConfigKey that a key path segment is checked or completed against, and derives the
 * segment's starting value type and key class from it. Subclasses supply the segment's text range,
 * its neighbours, and the tail types used when completion inserts a value, a separator or an
 * index.
 */
package com.intellij.spring.boot.application.config;

import com.intellij.codeInsight.TailType;
import com.intellij.microservices.jvm.config.ConfigKeyPathReference;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.spring.boot.util.CommonUtil;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ApplicationConfigKeyContext {

  private final MetaConfigKey metaConfigKey;

  protected ApplicationConfigKeyContext(@NotNull MetaConfigKey metaConfigKey) {
    this.metaConfigKey = metaConfigKey;
  }

  public @NotNull MetaConfigKey getMetaConfigKey() {
    return metaConfigKey;
  }

  public @Nullable PsiType getInitialValueType() {
    return metaConfigKey.getType();
  }

  @Nullable
  public PsiClass getInitialKeyClass() {
    // Map-group keys declare their map key type directly. Other keys take the effective value
    // type, unwrap an indexed type, and use the key type of the resulting map.
    if (metaConfigKey.isAccessType(MetaConfigKey.AccessType.MAP_GROUP)) {
      return metaConfigKey.getMapKeyType();
    }
    else {
      PsiType valueType = CommonUtil.unwrapIndexed(metaConfigKey.getEffectiveValueType());
      return CommonUtil.getPsiClass(CommonUtil.getMapKeyType(valueType));
    }
  }


  public abstract @NotNull TextRange getTextRange();


  /**
   * True only when no path reference comes before this segment.
   */
  public boolean isFirst() {
    return getPrevious() == null;
  }

  public abstract @Nullable ConfigKeyPathReference getPrevious();


  public abstract @NotNull TailType getValueTailType();

  public abstract @NotNull TailType getSeparatorTailType();

  public abstract @NotNull TailType getIndexedTailType(@NotNull Supplier<Boolean> useBracketsByDefault);

  public abstract @Nullable PsiElement getNext();
}
