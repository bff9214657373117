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
        SpringContextDescriptor springContextDescriptor = createSpringContextDescriptor(psiFile);
        return springContextDescriptor;
    }

    @NotNull
    private SpringContextDescriptor createSpringContextDescriptor(@NotNull PsiFile psiFile) {
        // Every file gets LOCAL_CONTEXT, whatever file is passed.
        SpringContextDescriptor springContextDescriptor = SpringContextDescriptor.LOCAL_CONTEXT;
        return springContextDescriptor;
    }
}
