/*
 * Gives navigator elements a synchronized, reference-keyed map from accepted elements to the PSI
 * value their suppliers read later.
 */
package com.intellij.spring.elements.navigator;

import com.gigaide.elements.service.navigator.AbstractNavigatorElement;
import com.intellij.psi.PsiElement;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public abstract class CachedAbstractNavigatorElement<K, V extends PsiElement> extends AbstractNavigatorElement {

    /**
     * Keys are compared by identity, so only the same element instance finds its entry.
     */
    @NotNull
    protected final Map<K, V> cache = Collections.synchronizedMap(new IdentityHashMap<>());

}
