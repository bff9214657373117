package com.intellij.spring.modulith

import com.intellij.openapi.module.Module
import com.intellij.psi.PsiAnnotationMemberValue
import com.intellij.psi.PsiPackage
import com.intellij.spring.modulith.model.ApplicationModule
import com.intellij.spring.modulith.model.ModulithDependency
import com.intellij.util.concurrency.annotations.RequiresReadLock

/**
 * The strings of the annotation attribute value (one literal or an array of them).
 */
fun PsiAnnotationMemberValue.getAnnotationAttributeValue(): List<String> = getAnnotationAttributeValue(this)

/**
 * Whether the module lies inside another module of the application.
 */
fun ApplicationModule.isNestedModule(appModules: List<ApplicationModule>): Boolean = isNestedModule(this, appModules)

/**
 * The module of the application this one lies inside, or null.
 */
fun ApplicationModule.getParentModule(appModules: List<ApplicationModule>): ApplicationModule? = getParentModule(this, appModules)

/**
 * The package the dependency stands for in the application (the module's base package, or the named interface's).
 */
fun ModulithDependency.findDependencyPackage(appModules: List<ApplicationModule>, module: Module): PsiPackage? =
  findDependencyPackage(this, appModules, module)

/**
 * Whether the module has Spring Modulith on its class path.
 */
@RequiresReadLock
fun Module.hasModulithLibrary(): Boolean = hasModulithLibrary(this)
