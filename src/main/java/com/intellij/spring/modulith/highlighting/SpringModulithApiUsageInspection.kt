/*
 * Reports references from a class in project sources to another class in project sources when the
 * Spring Modulith model forbids that access between application modules, and attaches quick fixes.
 * buildVisitor checks the file's module, the Modulith library and a non-empty module model once,
 * then returns a visitor that shares that model across every element it visits. For each
 * reference, the visitor finds the enclosing class and the resolved class, keeps the pair only if
 * both sit under production Java source roots, and passes it to checkApiUsage. checkApiUsage asks
 * verifyApiAccess for a verdict and turns the error type into a message and a list of fixes.
 */
package com.intellij.spring.modulith.highlighting

import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.progress.ProgressIndicatorProvider
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.spring.modulith.SpringModulithBundle
import com.intellij.spring.modulith.hasModulithLibrary
import com.intellij.spring.modulith.isNestedModule
import com.intellij.spring.modulith.highlighting.quickFix.SpringModulithAddAllowedDependencyFix
import com.intellij.spring.modulith.highlighting.quickFix.SpringModulithMakeModuleOpenFix
import com.intellij.spring.modulith.highlighting.quickFix.SpringModulithMarkClassNamedInterfaceFix
import com.intellij.spring.modulith.highlighting.quickFix.SpringModulithMoveClassToBasePackageFix
import com.intellij.spring.modulith.model.ApplicationModule
import com.intellij.spring.modulith.model.SpringModulithModelService
import com.intellij.spring.modulith.verification.AccessErrorType
import com.intellij.spring.modulith.verification.verifyApiAccess
import org.jetbrains.jps.model.java.JavaSourceRootType
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UReferenceExpression
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.toUElement

class SpringModulithApiUsageInspection : LocalInspectionTool() {
  override fun buildVisitor(holder: ProblemsHolder, isOnTheFly: Boolean): PsiElementVisitor {
    // A file outside any module, or in a module without the Modulith library, gets the empty
    // visitor, so nothing in it is checked.
    val module = ModuleUtilCore.findModuleForFile(holder.file) ?: return PsiElementVisitor.EMPTY_VISITOR
    if (!hasModulithLibrary(module)) return PsiElementVisitor.EMPTY_VISITOR

    val project = module.project
    // The model is fetched once per visitor build instead of once per element.
    val appModules = SpringModulithModelService.getInstance(project).getModel(module)
    if (appModules.isEmpty()) return PsiElementVisitor.EMPTY_VISITOR

    val projectFileIndex = ProjectFileIndex.getInstance(module.project)
    return object : PsiElementVisitor() {
      override fun visitElement(element: PsiElement) {
        ProgressIndicatorProvider.checkCanceled()

        // Elements that do not convert to a UAST reference expression end here, so only references
        // are examined.
        val expression = element.toUElement(UReferenceExpression::class.java) ?: return
        // The class enclosing the reference is the accessing side; a reference outside any class
        // is skipped.
        val uc = expression.getParentOfType(UClass::class.java) ?: return

        val sourcePsiClass = uc.javaPsi ?: return
        if (!isInProjectSourceFiles(sourcePsiClass.containingFile.virtualFile, projectFileIndex)) return

        // References that resolve to methods, fields, packages or nothing are ignored; only class
        // targets are verified.
        val targetPsiClass = expression.resolve() as? PsiClass ?: return
        if (!isInProjectSourceFiles(targetPsiClass.containingFile.virtualFile, projectFileIndex)) return

        val (message, quickFixes) = checkApiUsage(sourcePsiClass, targetPsiClass, appModules) ?: return
        // The problem is anchored on the reference element itself.
        holder.registerProblem(element, message, *quickFixes.toTypedArray())
      }
    }
  }

  /**
   * Returns null whenever there is nothing to report: access is allowed, either module is unknown,
   * the target has no name or qualified name, or the error type is not handled.
   */
  private fun checkApiUsage(sourcePsiClass: PsiClass, targetPsiClass: PsiClass, appModules: List<ApplicationModule>): Pair<String, List<LocalQuickFix>>? {
    val accessVerificationResult = verifyApiAccess(sourcePsiClass, targetPsiClass, appModules)
    if (accessVerificationResult.isAccessAllowed || accessVerificationResult.sourceModule == null || accessVerificationResult.targetModule == null) return null

    val (targetName, targetFqn) = targetPsiClass.name to targetPsiClass.qualifiedName
    if (targetName == null || targetFqn == null) return null

    // Both dependency errors offer the same add-allowed-dependency fix, and differ only in their
    // message.
    return when (accessVerificationResult.errorType) {
      AccessErrorType.NO_ALLOWED_DEPENDENCIES -> {
        val moduleDependency = accessVerificationResult.dependency ?: return null
        Pair(
          SpringModulithBundle.message("inspection.api.usage.no.allowed.dependencies", accessVerificationResult.sourceModule.id),
          listOf<LocalQuickFix>(SpringModulithAddAllowedDependencyFix(accessVerificationResult.sourceModule.id, moduleDependency)),
        )
      }
      AccessErrorType.DEPENDENCY_NOT_ALLOWED -> {
        val moduleDependency = accessVerificationResult.dependency ?: return null
        Pair(
          SpringModulithBundle.message(
            "inspection.api.usage.not.allowed.dependency",
            accessVerificationResult.sourceModule.id,
            moduleDependency,
            (accessVerificationResult.sourceModule.allowedDependencies ?: emptyList()).joinToString { it.id() },
          ),
          listOf<LocalQuickFix>(SpringModulithAddAllowedDependencyFix(accessVerificationResult.sourceModule.id, moduleDependency)),
        )
      }
      AccessErrorType.INTERNAL_API_USED -> {
        // Moving the class to the module's base package is always offered for internal API use;
        // the other two fixes are conditional.
        val quickFixes = mutableListOf<LocalQuickFix>(SpringModulithMoveClassToBasePackageFix(targetFqn, accessVerificationResult.targetModule.id))
        val unnamedInterface = accessVerificationResult.targetModule.namedInterfaces.firstOrNull { it.name == "<<UNNAMED>>" }
        // Marking is offered only when the target module has an interface named "<<UNNAMED>>" that
        // does not already list the target's qualified name.
        if (unnamedInterface != null && !unnamedInterface.types.contains(targetFqn)) {
          quickFixes.add(SpringModulithMarkClassNamedInterfaceFix(targetName, targetFqn))
        }
        // A nested target module is never offered the make-open fix.
        if (!isNestedModule(accessVerificationResult.targetModule, appModules)) {
          quickFixes.add(SpringModulithMakeModuleOpenFix(accessVerificationResult.targetModule.id))
        }
        Pair(
          SpringModulithBundle.message(
            "inspection.api.usage.not.exposed.dependency",
            accessVerificationResult.sourceModule.id,
            targetFqn,
            accessVerificationResult.targetModule.id,
          ),
          quickFixes,
        )
      }
      else -> null
    }
  }

  private fun isInProjectSourceFiles(vFile: VirtualFile, projectFileIndex: ProjectFileIndex): Boolean {
    // Only SOURCE roots count, so classes under test source roots or outside any source root are
    // never checked.
    return projectFileIndex.isUnderSourceRootOfType(vFile, setOf(JavaSourceRootType.SOURCE))
  }
}
