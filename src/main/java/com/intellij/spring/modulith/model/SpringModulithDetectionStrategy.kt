/*
 * Decides how Spring Modulith application modules are found under a root package, using the
 * spring.modulith.detection-strategy config value, and turns the chosen directories into
 * ModuleSource entries. forModule must run on a background thread under a read lock and fixes the
 * strategy. getModuleSources then takes the root's direct subpackages (all of them, or only
 * annotated ones), plus any annotated package at any deeper level.
 */
package com.intellij.spring.modulith.model

import com.intellij.openapi.module.Module
import com.intellij.psi.JavaDirectoryService
import com.intellij.psi.PsiDirectory
import com.intellij.spring.boot.model.SpringBootConfigValueSearcher
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import com.intellij.util.concurrency.annotations.RequiresReadLock

private const val SPRING_MODULITH_DETECTION_STRATEGY_CONFIG = "spring.modulith.detection-strategy"

private const val EXPLICITLY_ANNOTATED_DETECTION_STRATEGY = "explicitly-annotated"

class SpringModulithDetectionStrategy private constructor(private val strategy: Strategy) {
    companion object {
        @RequiresReadLock
        @RequiresBackgroundThread
        fun forModule(
            module: Module
        ): SpringModulithDetectionStrategy {
            // These assertions check at runtime what the annotations above only declare.
            ThreadingAssertions.assertReadAccess()
            ThreadingAssertions.assertBackgroundThread()
            return SpringModulithDetectionStrategy(
                if (useExplicitStrategy(module))
                    Strategy.EXPLICITLY_ANNOTATED
                else
                    Strategy.DIRECT_SUB_PACKAGES
            )
        }

        /**
         * Only the exact text "explicitly-annotated" picks the explicit strategy. A missing value
         * or any other value falls back to direct sub packages.
         */
        private fun useExplicitStrategy(module: Module): Boolean =
            SpringBootConfigValueSearcher.productionForProfiles(
                module,
                SPRING_MODULITH_DETECTION_STRATEGY_CONFIG,
                null
            )
                .findValueText() == EXPLICITLY_ANNOTATED_DETECTION_STRATEGY
    }


    fun getModuleSources(rootPackageDir: PsiDirectory): List<ModuleSource> {
        val moduleDirs = mutableSetOf<ModuleSource>()
        val subdirectories = rootPackageDir.subdirectories
        if (strategy == Strategy.DIRECT_SUB_PACKAGES) {
            moduleDirs.addAll(subdirectories.map(::toModuleSource))
        } else {
            // Under the explicit strategy, a direct subpackage counts only when it carries the
            // application module annotation.
            moduleDirs.addAll(subdirectories.filter(::isDeclaredAsModule).map(::toModuleSource))
        }

        // The nested walk starts below each direct subdirectory. For example, an annotated
        // root/a/b is added under either strategy, whether or not root/a is a module.
        subdirectories.forEach { collectNestedModules(it, moduleDirs) }

        return moduleDirs.toList()
    }

    private fun collectNestedModules(currentDir: PsiDirectory, moduleDirs: MutableSet<ModuleSource>) {
        val subdirectories = currentDir.subdirectories
        for (subdirectory in subdirectories) {
            if (isDeclaredAsModule(subdirectory)) {
                moduleDirs.add(toModuleSource(subdirectory))
            }
            // Recursion continues below every subdirectory, annotated or not, so modules nested
            // inside other modules are also collected.
            collectNestedModules(subdirectory, moduleDirs)
        }
    }

    private fun isDeclaredAsModule(psiDirectory: PsiDirectory): Boolean =
        getApplicationModuleAnnotation(psiDirectory) != null

    private fun toModuleSource(psiDirectory: PsiDirectory): ModuleSource {
        val applicationModule = getApplicationModuleAnnotation(psiDirectory)
        // The module id is the annotation's "id" attribute when it is present, and the directory
        // name otherwise.
        val id = applicationModule?.findDeclaredAttributeValue("id")?.stringValue() ?: psiDirectory.name

        val pp = JavaDirectoryService.getInstance().getPackage(psiDirectory)

        // When no package resolves for the directory, its plain name stands in for the qualified
        // package name.
        return ModuleSource(id, psiDirectory, pp?.qualifiedName ?: psiDirectory.name)
    }
}
