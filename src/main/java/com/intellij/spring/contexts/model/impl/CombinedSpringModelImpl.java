/*
 * Presents a fixed set of Spring models, plus the dependencies reported by the parent class, as
 * one combined model.
 */
package com.intellij.spring.contexts.model.impl;

import com.intellij.spring.CommonSpringModel;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CombinedSpringModelImpl extends CombinedSpringModelDefaultImpl {
    private final Set<? extends CommonSpringModel> underlyingModels;

    public CombinedSpringModelImpl(@NotNull Set<? extends CommonSpringModel> models, @Nullable com.intellij.openapi.module.Module module) {
        super(module);
        // The given set is copied, so later changes to the caller's set do not affect this model.
        this.underlyingModels = new LinkedHashSet<>(models);
    }

    /** The context that a file set configures, made of the given models. */
    public CombinedSpringModelImpl(@NotNull Set<? extends CommonSpringModel> models, @Nullable com.intellij.openapi.module.Module module,
                                   @Nullable com.intellij.spring.facet.SpringFileSet fileSet) {
        super(module, fileSet);
        this.underlyingModels = new LinkedHashSet<>(models);
    }

    @Override
    @NotNull public Set<CommonSpringModel> getRelatedModels(boolean checkActiveProfiles) {
        // A model present both among the underlying models and the dependencies appears once, and
        // Collectors.toSet does not carry over the insertion order of underlyingModels.
        Set relatedModels = Stream.concat(this.underlyingModels.stream(), this.getDependencies().stream()).collect(Collectors.toSet());
        return relatedModels;
    }

    @Override
    public Set<CommonSpringModel> getUnderlyingModels() {
        // Returns the same merged set as getRelatedModels, dependencies included, not only the
        // models passed to the constructor.
        return this.getRelatedModels(true);
    }
}
