/*
 * Concrete local annotation model for one class that passes its class, module, active profiles and
 * test-context flag unchanged to the parent constructor.
 */
package com.intellij.spring.contexts.model.impl;

import com.intellij.psi.PsiClass;
import com.intellij.spring.contexts.model.LocalAnnotationModel;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class LocalAnnotationModelImpl extends LocalAnnotationModel {
    public LocalAnnotationModelImpl(@NotNull PsiClass psiClass, @NotNull com.intellij.openapi.module.Module module, @NotNull Set<String> activeProfiles, boolean testContext) {
        super(psiClass, module, activeProfiles, testContext);
    }
}
