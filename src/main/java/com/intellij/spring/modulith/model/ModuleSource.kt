package com.intellij.spring.modulith.model

import com.intellij.psi.PsiDirectory

/**
 * A package that the detection strategy takes for an application module: the module's id (the `id` of its
 * `@ApplicationModule`, else the directory name), its directory and the package's qualified name.
 */
data class ModuleSource(val id: String, val packageDir: PsiDirectory, val packageName: String)
