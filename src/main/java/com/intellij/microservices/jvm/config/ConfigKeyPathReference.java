package com.intellij.microservices.jvm.config;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiType;
import com.intellij.spring.boot.application.config.ApplicationConfigKeyContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A reference to one segment of the path that follows a map or indexed key's name: a bean property of the value type,
 * an enum constant used as map key, or an arbitrary map key.
 */
public interface ConfigKeyPathReference extends PsiReference {
  enum PathType {
    BEAN_PROPERTY, ENUM, ARBITRARY_ENTRY_KEY
  }

  @NotNull PathType getPathType();

  /** The class of the map keys that may follow this segment; null when no map follows. */
  @Nullable PsiClass getKeyClass();

  /** The type of the value at this segment. */
  @Nullable PsiType getValueType();

  /** The type of a single value at this segment (the element type of a collection value). */
  @Nullable PsiType getValueElementType();

  /** The key, the range and the neighbours of this segment. */
  @NotNull ApplicationConfigKeyContext getContext();
}
