/*
 * Decides whether a class in one application module may use a class in another module.
 * verifyApiAccess maps both classes to modules. It first lets checkAllowedDependencies rule on the
 * declared dependency list. Only when that returns null does it fall through to checkPublicApiUsed
 * for the exposure check. Each failure is an AccessVerificationResult naming the error type and
 * modules, while every pass returns the shared ACCESS_ALLOWED value.
 */
package com.intellij.spring.modulith.verification

import com.intellij.psi.PsiClass
import com.intellij.spring.modulith.getParentModule
import com.intellij.spring.modulith.model.ApplicationModule
import com.intellij.spring.modulith.model.ModulithDependency
import com.intellij.spring.modulith.verification.AccessErrorType.*

internal fun verifyApiAccess(source: PsiClass,
                             target: PsiClass,
                             appModules: List<ApplicationModule>): AccessVerificationResult {

    val sourceFqn = source.qualifiedName ?: ""
    val targetFqn = target.qualifiedName ?: ""

    // The first module in list order that claims the class wins, so a class claimed by several
    // modules is attributed to the earliest.
    val currentModule = appModules.firstOrNull { it.hasClass(sourceFqn) }
    val targetModule = appModules.firstOrNull { it.hasClass(targetFqn) }

    // Classes outside every known module, or inside the same module, are not checked further.
    if (currentModule == null || targetModule == null || currentModule == targetModule) {
        return ACCESS_ALLOWED
    }

    // A null result means the dependency rules raise no objection, not that access is granted; the
    // public API rule must still pass.
    val dependenciesVerificationResult = checkAllowedDependencies(currentModule, targetModule, targetFqn)
    if (dependenciesVerificationResult != null) return dependenciesVerificationResult

    return checkPublicApiUsed(currentModule, targetModule, targetFqn, appModules)
}

private fun checkAllowedDependencies(currentModule: ApplicationModule,
                                     targetModule: ApplicationModule,
                                     targetFqn: String): AccessVerificationResult? {
    // A null list means the source module declares no restrictions, so this check gives no
    // verdict.
    val allowed = currentModule.allowedDependencies ?: return null
    // Takes the first named interface that lists the target type; an interface named "<<UNNAMED>>"
    // is handled below the same as finding none.
    val targetNamedInterface = targetModule.namedInterfaces.firstOrNull { targetFqn in it.types }
    if (allowed.isEmpty()) {
        // no dependencies can be used
        val dependency = if (targetNamedInterface == null || targetNamedInterface.name == "<<UNNAMED>>") {
            targetModule.id
        }
        else {
            "${targetModule.id} :: ${targetNamedInterface.name}"
        }
        return AccessVerificationResult(
            isAccessAllowed = false,
            errorType = NO_ALLOWED_DEPENDENCIES,
            dependency = dependency,
            sourceModule = currentModule,
            targetModule = targetModule
        )
    }
    // Example: a target in module "orders" under interface "api" passes only with a
    // NamedInterfaceModulithDependency of module "orders" and id "api" or "*"; a plain module
    // dependency on "orders" does not count here.
    if (targetNamedInterface != null && targetNamedInterface.name != "<<UNNAMED>>") {
        // target named interface should be allowed
        val isTargetNamedInterfaceAllowed = allowed.any { allowedDep ->
            allowedDep is ModulithDependency.NamedInterfaceModulithDependency &&
                    allowedDep.moduleId == targetModule.id &&
                    (allowedDep.namedInterfaceId == targetNamedInterface.name || allowedDep.namedInterfaceId == "*")
        }
        return if (isTargetNamedInterfaceAllowed) null else AccessVerificationResult(
            isAccessAllowed = false,
            errorType = DEPENDENCY_NOT_ALLOWED,
            dependency = "${targetModule.id} :: ${targetNamedInterface.name}",
            sourceModule = currentModule,
            targetModule = targetModule
        )
    }
    else {
        // target module should be allowed
        val isTargetModuleAllowed = allowed.any { allowedDep ->
            allowedDep is ModulithDependency.ModuleModulithDependency &&
                    allowedDep.moduleId == targetModule.id
        }
        // Types outside any named interface, or in the "<<UNNAMED>>" one, need a
        // ModuleModulithDependency on the target module id.
        return if (isTargetModuleAllowed) null else AccessVerificationResult(
            isAccessAllowed = false,
            errorType = DEPENDENCY_NOT_ALLOWED,
            dependency = targetModule.id,
            sourceModule = currentModule,
            targetModule = targetModule
        )
    }
}

private fun checkPublicApiUsed(sourceModule: ApplicationModule,
                               targetModule: ApplicationModule,
                               targetFqn: String,
                               appModules: List<ApplicationModule>): AccessVerificationResult {
    // Every type listed by any of the target's named interfaces, including "<<UNNAMED>>", counts
    // as exposed.
    val publicTypes = targetModule.namedInterfaces.flatMap { it.types }

    val isPublicApiAccessed = targetFqn in publicTypes
    return if (isPublicApiAccessed) {
        // An exposed type is allowed when the target has no parent module; otherwise the source
        // must be that parent or share it.
        val targetParentModule = getParentModule(targetModule, appModules) ?: return ACCESS_ALLOWED
        // The target parent is non-null here, so a source without a parent passes only by being
        // that parent itself.
        val sourceParentModule = getParentModule(sourceModule, appModules)
        if (sourceParentModule == targetParentModule || sourceModule == targetParentModule) {
            ACCESS_ALLOWED
        }
        else {
            AccessVerificationResult(
                isAccessAllowed = false,
                errorType = INTERNAL_API_USED,
                dependency = targetModule.id,
                sourceModule = sourceModule,
                targetModule = targetModule
            )
        }
    }
    else {
        // A type exposed by none of the target's named interfaces is internal, and no dependency
        // label is given.
        AccessVerificationResult(
            isAccessAllowed = false,
            errorType = INTERNAL_API_USED,
            dependency = null,
            sourceModule = sourceModule,
            targetModule = targetModule
        )
    }
}

/**
 * Shared by every allowed outcome; it carries no modules, so a pass never reports which modules
 * were involved.
 */
private val ACCESS_ALLOWED = AccessVerificationResult(
    isAccessAllowed = true,
    sourceModule = null,
    targetModule = null
)
