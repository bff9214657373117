/*
 * Runs the Spring configuration check for the current project through its
 * SpringConfigurationCheckService. The action is shown and enabled only when a project is open,
 * Spring is configured in it, and the Spring framework type is not excluded from framework
 * detection.
 */
package com.intellij.spring.ide.facet.validation;

import com.intellij.framework.detection.DetectionExcludesConfiguration;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;
import com.intellij.spring.ide.facet.SpringFrameworkDetector;
import com.intellij.spring.model.utils.SpringCommonUtils;

import org.jetbrains.annotations.NotNull;

public final class SpringConfigurationCheckAction extends AnAction {

    @Override
    public void actionPerformed(@NotNull final AnActionEvent e) {
        final Project project = e.getProject();
        // With no project in the event context there is nothing to check, so the action does
        // nothing.
        if (project == null) return;
        SpringConfigurationCheckService.getInstance(project).checkConfigurations();
    }


    @Override
    public void update(@NotNull final AnActionEvent e) {
        final Project project = e.getProject();
        e.getPresentation().setEnabledAndVisible(project != null &&
                                                 SpringCommonUtils.isSpringConfigured(project) &&
                                                 !DetectionExcludesConfiguration.getInstance(project).isExcludedFromDetection(SpringFrameworkDetector.getSpringFrameworkType()));
    }

    @Override
    public @NotNull ActionUpdateThread getActionUpdateThread() {
        // BGT runs update off the UI thread while it queries project settings.
        return ActionUpdateThread.BGT;
    }
}
