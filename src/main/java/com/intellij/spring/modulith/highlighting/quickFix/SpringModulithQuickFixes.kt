package com.intellij.spring.modulith.highlighting.quickFix

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.spring.modulith.SpringModulithBundle

/*
 * The fixes of the Spring Modulith inspections. Each one hands its change to SpringModulithHighlightingFixService,
 * which finds what to change in the module of the problem's file and makes the change in a command of its own; so the
 * fixes do not start in a write action.
 */

/** The module of the file the problem was reported in, or null. */
private fun ProblemDescriptor.module(): Module? = psiElement?.let { ModuleUtilCore.findModuleForPsiElement(it) }

/**
 * Adds the dependency to the `allowedDependencies` of the application module.
 */
class SpringModulithAddAllowedDependencyFix(private val appModuleId: String, private val dependency: String) : LocalQuickFix {
  override fun getFamilyName(): String = SpringModulithBundle.message("quickfix.add.allowed.dependency.family.name")

  override fun getName(): String = SpringModulithBundle.message("quickfix.add.allowed.dependency.name", dependency, appModuleId)

  override fun startInWriteAction(): Boolean = false

  override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
    val module = descriptor.module() ?: return
    SpringModulithHighlightingFixService.getInstance(project).addAllowedDependency(appModuleId, dependency, module)
  }
}

/**
 * Moves the class into the base package of its application module, where it belongs to the module's unnamed interface.
 */
class SpringModulithMoveClassToBasePackageFix(private val classFqn: String, private val appModuleId: String) : LocalQuickFix {
  override fun getFamilyName(): String = SpringModulithBundle.message("quickfix.move.class.to.base.package.family.name")

  override fun getName(): String = SpringModulithBundle.message("quickfix.move.class.to.base.package.name", classFqn.substringAfterLast('.'), appModuleId)

  override fun startInWriteAction(): Boolean = false

  override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
    val module = descriptor.module() ?: return
    SpringModulithHighlightingFixService.getInstance(project).moveToBasePackage(classFqn, appModuleId, module)
  }
}

/**
 * Annotates the class with `@NamedInterface`, so that the other modules may use it.
 */
class SpringModulithMarkClassNamedInterfaceFix(private val className: String, private val classFqn: String) : LocalQuickFix {
  override fun getFamilyName(): String = SpringModulithBundle.message("quickfix.mark.class.named.interface.family.name")

  override fun getName(): String = SpringModulithBundle.message("quickfix.mark.class.named.interface.name", className)

  override fun startInWriteAction(): Boolean = false

  override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
    val module = descriptor.module() ?: return
    SpringModulithHighlightingFixService.getInstance(project).markClassAsNamedInterface(classFqn, module)
  }
}

/**
 * Declares the application module open, so that the other modules may use all its types.
 */
class SpringModulithMakeModuleOpenFix(private val appModuleId: String) : LocalQuickFix {
  override fun getFamilyName(): String = SpringModulithBundle.message("quickfix.make.module.open.family.name")

  override fun getName(): String = SpringModulithBundle.message("quickfix.make.module.open.name", appModuleId)

  override fun startInWriteAction(): Boolean = false

  override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
    val module = descriptor.module() ?: return
    SpringModulithHighlightingFixService.getInstance(project).makeModuleOpen(appModuleId, module)
  }
}

/**
 * Replaces `@Async`, `@Transactional` and `@TransactionalEventListener` of an event listener method with
 * `@ApplicationModuleListener`, keeping their attributes.
 */
class SpringModulithSimplifyEventListenerFix : LocalQuickFix {
  override fun getFamilyName(): String = SpringModulithBundle.message("quickfix.simplify.event.listener.family.name")

  override fun startInWriteAction(): Boolean = false

  override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
    val element = descriptor.psiElement ?: return
    SpringModulithHighlightingFixService.getInstance(project).simplifyEventListenerDeclaration(element)
  }
}
