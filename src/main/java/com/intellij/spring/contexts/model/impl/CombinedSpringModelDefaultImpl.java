/*
 * Base class for Spring models that combine other models: it passes the module and the optional
 * file set up to SpringModel and adds the CombinedSpringModel methods for listing underlying and
 * related models.
 */
package com.intellij.spring.contexts.model.impl;

import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.contexts.model.CombinedSpringModel;
import com.intellij.spring.contexts.model.SpringModel;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Both methods throw, so every concrete subclass must override getUnderlyingModels and
 * getRelatedModels.
 */
public class CombinedSpringModelDefaultImpl extends SpringModel implements CombinedSpringModel {
    /**
     * Both constructors are protected, so only subclasses or classes in this package can create
     * instances.
     */
    protected CombinedSpringModelDefaultImpl(@Nullable com.intellij.openapi.module.Module module) {
        super(module);
    }

    /**
     * Either argument may be null; both go unchanged to SpringModel.
     */
    protected CombinedSpringModelDefaultImpl(@Nullable com.intellij.openapi.module.Module module, @Nullable com.intellij.spring.facet.SpringFileSet fileSet) {
        super(module, fileSet);
    }

    @Override
    public Set<CommonSpringModel> getUnderlyingModels() {
        throw new UnsupportedOperationException();
    }

    @NotNull
    @Override
    public Set<CommonSpringModel> getRelatedModels(boolean checkActiveProfiles) {
        throw new UnsupportedOperationException();
    }
}
