/*
 * Finds the Spring models to autodetect for a module that has the Spring Boot library. Normally
 * these are local annotation models rooted at the module's Spring Boot application classes, under
 * the module's active profiles. If the module has no application classes and none of the modules
 * it depends on have any either, it falls back to external annotation models. Those are built from
 * @Configuration and @AutoConfiguration classes within the module's runtime scope.
 */
package com.intellij.spring.boot.model.impl;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.SpringAutodetectedModelsSearcher;
import com.intellij.spring.boot.application.SpringBootApplicationService;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.contexts.model.SpringLocalModelUtils;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.profiles.SpringProfilesService;
import com.intellij.spring.util.SpringModelManagerUtil;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SpringBootAutodetectedModelsSearcherImpl implements SpringAutodetectedModelsSearcher {
    @Override
    public @NotNull Set<SpringModel> getAutodetectedModels(@NotNull Module module, @NotNull Module contextModule) {
        // Without the Spring Boot library nothing is detected, and an immutable empty set is
        // returned.
        if (!SpringBootLibraryUtil.hasSpringBootLibrary(module)) return Set.of();

        List<PsiClass> applications = SpringBootApplicationService.getInstance().getSpringApplications(module);
        if (applications.isEmpty()) {
            Set<Module> allDependencies = new LinkedHashSet<>();
            // Collects every module this one depends on, so that an application class declared in
            // a dependency can be noticed.
            ModuleUtilCore.collectModulesDependsOn(module, allDependencies);
            boolean isSpringBootApplicationFromDependentModulePresent = allDependencies.stream()
                    .anyMatch(dependencyModule -> !(SpringBootApplicationService.getInstance().getSpringApplications(dependencyModule).isEmpty())
                    );
            // The fallback is used only when no application exists here or in any dependency. If a
            // dependency has one, control falls through and local models are built from the empty
            // list of this module's applications.
            if (!isSpringBootApplicationFromDependentModulePresent) {
                // The false argument excludes test scope from the runtime scope searched for
                // configuration classes.
                GlobalSearchScope moduleScope = module.getModuleRuntimeScope(false);
                List<String> annotations = List.of("org.springframework.context.annotation.Configuration", "org.springframework.boot.autoconfigure.AutoConfiguration");
                return SpringModelManagerUtil.getExternalAnnotationModels(annotations, module, moduleScope);
            }
        }
        SpringProfilesService springProfilesService = SpringProfilesService.getInstance(module.getProject());
        // The application classes are copied into an insertion-ordered set, so the models follow
        // the order in which the application service returned them.
        return SpringLocalModelUtils.getLocalAnnotationModels(module, new LinkedHashSet<>(applications), springProfilesService.getActiveProfiles(module));
    }
}
