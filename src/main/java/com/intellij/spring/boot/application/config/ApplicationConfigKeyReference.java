/*
 * A soft reference for a map-entry key segment of a configuration key path. It never resolves to
 * an element, so it is not reported as unresolved. Its value type normally follows the map-value
 * rule of the parent class. The exception is when the previous segment is also an arbitrary entry
 * key whose unwrapped value type is not a Map: that type is then carried forward unchanged.
 */
package com.intellij.spring.boot.application.config;

import com.intellij.microservices.jvm.config.ConfigKeyPathReference;
import com.intellij.psi.CommonClassNames;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.InheritanceUtil;
import com.intellij.spring.boot.util.CommonUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ApplicationConfigKeyReference extends ApplicationConfigKeyMapKeyReference {
  public ApplicationConfigKeyReference(@NotNull PsiElement element, @NotNull ApplicationConfigKeyContext context) {
    super(element, context);
  }

  @Override
  public boolean isSoft() {
    // Being soft, the reference is not flagged as an error when resolve() returns null.
    return true;
  }

  @Override
  public @NotNull PathType getPathType() {
    return PathType.ARBITRARY_ENTRY_KEY;
  }

  @Override
  public @Nullable PsiElement resolve() {
    return null;
  }

  @Override
  public @Nullable PsiType getValueType() {
    ConfigKeyPathReference prev = getContext().getPrevious();
    // Example: with Map<String, Foo>, segment b has value type Foo, and the following segment c
    // also gets Foo. For Map<String, Map<String, Bar>>, b's value is a Map, so the parent class
    // gives Bar.
    if (prev != null && prev.getPathType() == PathType.ARBITRARY_ENTRY_KEY) {
      PsiType prevValueType = CommonUtil.unwrapIndexed(prev.getValueType());
      if (!(prevValueType instanceof PsiClassType) || !InheritanceUtil.isInheritor(prevValueType, CommonClassNames.JAVA_UTIL_MAP)) {
        return prevValueType;
      }
    }

    return super.getValueType();
  }

  @Override
  public @NotNull String getUnresolvedMessagePattern() {
    // Because this reference is soft, no unresolved message is expected, so the method throws
    // instead of returning one.
    throw new UnsupportedOperationException("Invoked on a soft reference");
  }
}
