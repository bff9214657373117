/*
 * Maps a PSI file to its Spring context descriptor through one application-wide service: callers
 * fetch the instance with getInstance, then ask it for a descriptor, and the public method hands
 * the work to a private factory.
 */
package com.intellij.spring.contexts.chooser;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.NotNull;

/**
 * Application-level service; obtain it through getInstance.
 */
public class SpringContextDescriptorManager {
    public static SpringContextDescriptorManager getInstance() {
        return ApplicationManager.getApplication().getService(SpringContextDescriptorManager.class);
    }

    @NotNull
    public SpringContextDescriptor getSpringContextDescriptor(@NotNull PsiFile psiFile) {
        // Nothing is cached here, so each call runs the factory again.
        return createSpringContextDescriptor(psiFile);
    }

    @NotNull
    private SpringContextDescriptor createSpringContextDescriptor(@NotNull PsiFile psiFile) {
        // Every file gets LOCAL_CONTEXT, whatever file is passed.
        return SpringContextDescriptor.LOCAL_CONTEXT;
    }
}
