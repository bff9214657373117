/*
 * Builds the set of models behind an annotation-configured Spring context from a set of root
 * classes. The constructor keeps only non-null, valid classes. getRelatedModels then combines a
 * local annotation model per class, a component-scan model for packages named by the file set when
 * any resolve, and a beans model for classes that are not configuration classes when there are
 * any.
 */
package com.intellij.spring.contexts.model.impl;

import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPackage;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringLocalModelFactory;
import com.intellij.spring.contexts.model.AnnotationSpringModel;
import com.intellij.spring.contexts.model.BeansSpringModel;
import com.intellij.spring.contexts.model.ComponentScanPackagesModel;
import com.intellij.spring.contexts.model.ComponentScannedApplicationContext;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.facet.SpringFileSet;
import com.intellij.spring.model.utils.SpringCommonUtils;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AnnotationSpringModelImpl extends AnnotationSpringModel {
    private final Set<? extends PsiClass> psiClasses;

    public AnnotationSpringModelImpl(@NotNull Set<? extends PsiClass> psiClasses, @NotNull com.intellij.openapi.module.Module module, @Nullable SpringFileSet springFileSet) {
        super(module, springFileSet);
        // Filtering happens once, here, into a new set that later calls read without filtering
        // again.
        this.psiClasses = psiClasses.stream().filter(Objects::nonNull).filter(PsiElement::isValid).collect(Collectors.toSet());
    }

    @Override
    @NotNull
    public Set<CommonSpringModel> getRelatedModels(boolean checkActiveProfiles) {
        // The LinkedHashSet places local models first, then the scan model, then the beans model.
        Set<CommonSpringModel> relatedModels = new LinkedHashSet<>(this.getOrCreateLocalAnnotationModels(checkActiveProfiles));
        SpringFileSet springFileSet = this.getFileSet();
        if (springFileSet instanceof ComponentScannedApplicationContext componentScannedApplicationContext) {
            // Package names that do not resolve in the module's project are dropped, and if none
            // resolve no scan model is added; a model without a module makes requireNonNull throw.
            Set<PsiPackage> componentScanPackages = componentScannedApplicationContext.getComponentScanPackages().stream()
                    .map(componentScanPackage -> JavaPsiFacade.getInstance(Objects.requireNonNull(this.getModule()).getProject()).findPackage(componentScanPackage))
                    .filter(Objects::nonNull).collect(Collectors.toSet());
            if (!componentScanPackages.isEmpty()) {
                relatedModels.add(new ComponentScanPackagesModel(NotNullLazyValue.lazy(() -> componentScanPackages), Objects.requireNonNull(this.getModule()), false));
            }
        }
        // Configuration classes and classes meta-annotated as configuration are left out, so a set
        // holding only configuration classes adds no beans model.
        Set<PsiClass> springBeans = this.psiClasses.stream().filter(psiClass -> !SpringCommonUtils.isConfigurationOrMeta(psiClass)).collect(Collectors.toSet());
        if (!springBeans.isEmpty()) {
            relatedModels.add(new BeansSpringModel(this.getModule(), springBeans));
        }
        return relatedModels;
    }

    private Set<LocalAnnotationModel> getOrCreateLocalAnnotationModels(boolean checkActiveProfiles) {
        Set<String> activeProfiles = this.getActiveProfiles();
        // For example, with checkActiveProfiles false, a model whose active profiles are {dev}
        // still passes an empty set to the factory.
        Set<String> profiles = activeProfiles != null && checkActiveProfiles ? activeProfiles : Set.of();
        // Models the factory returns as null are dropped, and since Collectors.toSet is used the
        // local models carry no defined order.
        return this.psiClasses.stream().filter(psiClass -> true).map(psiClass -> SpringLocalModelFactory.getInstance().getOrCreateLocalAnnotationModel(psiClass, Objects.requireNonNull(this.getModule()), profiles)).filter(Objects::nonNull).collect(Collectors.toSet());
    }
}
