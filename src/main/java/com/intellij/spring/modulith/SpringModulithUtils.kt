/*
 * Reads string values from Modulith annotations, finds a module's parent by package prefix, and
 * resolves declared dependencies to PSI packages.
 */
package com.intellij.spring.modulith

import com.intellij.openapi.module.Module
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiAnnotationMemberValue
import com.intellij.psi.PsiArrayInitializerMemberValue
import com.intellij.psi.PsiLiteralExpression
import com.intellij.psi.PsiPackage
import com.intellij.spring.modulith.model.ApplicationModule
import com.intellij.spring.modulith.model.ModulithDependency
import com.intellij.spring.modulith.model.stringValue

/**
 * A literal gives at most one string, and an array gives its entries in order, minus those
 * stringValue returns null for. Any other expression gives an empty list.
 */
fun getAnnotationAttributeValue(attributeValue: PsiAnnotationMemberValue): List<String> = when (attributeValue) {

  is PsiLiteralExpression -> listOfNotNull(stringValue(attributeValue))

  is PsiArrayInitializerMemberValue -> {
    attributeValue.initializers.mapNotNull { stringValue(it) }
  }

  else -> emptyList()
}

fun isNestedModule(appModule: ApplicationModule, appModules: List<ApplicationModule>): Boolean {
  return getParentModule(appModule, appModules) != null
}

fun getParentModule(module: ApplicationModule, appModules: List<ApplicationModule>): ApplicationModule? {
  // The parent is the first module whose base package is a strict dotted prefix, so com.a is a
  // parent of com.a.b but not of com.ab. List order, not depth, picks among several ancestors.
  return appModules.firstOrNull { module.basePackage != it.basePackage && module.basePackage.startsWith("${it.basePackage}.") }
}

fun findDependencyPackage(dependency: ModulithDependency, appModules: List<ApplicationModule>, module: Module): PsiPackage? {
  val packageFqn = when (dependency) {
    is ModulithDependency.ModuleModulithDependency -> appModules.firstOrNull { it.id == dependency.moduleId }?.basePackage

    is ModulithDependency.NamedInterfaceModulithDependency -> {
      appModules.firstNotNullOfOrNull {
        val moduleId = it.id
        if (moduleId != dependency.moduleId) {
          null
        }
        else {
          when (dependency.namedInterfaceId) {
            // The wildcard resolves to the module's base package; otherwise the interface with
            // exactly that name supplies it. An unknown module or name gives null.
            ANY_NAMED_INTERFACE -> it.basePackage
            else -> it.namedInterfaces.firstOrNull { namedInterface -> namedInterface.name == dependency.namedInterfaceId }?.basePackage
          }
        }
      }
    }
  } ?: return null

  return JavaPsiFacade.getInstance(module.project).findPackage(packageFqn)
}
