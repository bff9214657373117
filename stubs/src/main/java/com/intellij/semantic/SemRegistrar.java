// Stand-in for the host IDE's SemRegistrar: collects providers of semantic elements by key and pattern.
package com.intellij.semantic;

import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.util.NullableFunction;
import com.intellij.util.ProcessingContext;

import java.util.Collection;
import java.util.Collections;
import java.util.function.BiFunction;

public interface SemRegistrar {
  @SuppressWarnings("unchecked")
  default <T, V extends PsiElement> void registerSemElementProvider(SemKey<T> key,
                                                                    ElementPattern<? extends V> place,
                                                                    NullableFunction<? super V, ? extends T> provider) {
    registerSemProvider(key, (element, context) -> {
      if (!place.accepts(element, context)) return null;
      T value = provider.fun((V)element);
      return value == null ? null : Collections.singletonList(value);
    });
  }

  <T> void registerSemProvider(SemKey<T> key,
                               BiFunction<? super PsiElement, ? super ProcessingContext, ? extends Collection<T>> provider);
}
