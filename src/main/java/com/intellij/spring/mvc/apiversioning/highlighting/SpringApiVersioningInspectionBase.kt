/*
 * Shared base for API versioning inspections over UAST classes and methods. buildVisitor turns the
 * inspection off for a whole file unless its module has Spring MVC and the versioning model
 * reports itself available. Otherwise each class and method goes to checkDeclaration. That method
 * finds the module, makes a fresh ProblemsHolder for the containing file, calls the subclass's
 * checkInternal and returns what was registered. Two helpers let subclasses read the JAM request
 * mapping and its declared version attribute.
 */
package com.intellij.spring.mvc.apiversioning.highlighting

import com.intellij.codeInspection.AbstractBaseUastLocalInspectionTool
import com.intellij.codeInspection.InspectionManager
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.jam.JamService
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtil
import com.intellij.psi.PsiElementVisitor
import com.intellij.spring.mvc.SpringMvcLibraryUtil
import com.intellij.spring.mvc.apiversioning.SpringApiVersioningModel
import com.intellij.spring.web.mvc.jam.RequestMapping
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UDeclaration
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.toUElement

/**
 * The constructor arguments limit visiting to classes and methods, which matches the two check
 * overrides below.
 */
internal abstract class SpringApiVersioningInspectionBase : AbstractBaseUastLocalInspectionTool(UClass::class.java, UMethod::class.java) {

  /**
   * Implementations report only through problemsHolder; whatever they register becomes the result
   * of checkClass or checkMethod.
   */
  abstract fun checkInternal(uDeclaration: UDeclaration, module: Module, problemsHolder: ProblemsHolder)

  override fun buildVisitor(holder: ProblemsHolder, isOnTheFly: Boolean): PsiElementVisitor {
    // Each early return of the empty visitor skips every declaration in the file: first when the
    // file has no module, then when Spring MVC is absent, then when versioning is unavailable.
    val module = ModuleUtil.findModuleForPsiElement(holder.file) ?: return PsiElementVisitor.EMPTY_VISITOR
    if (!SpringMvcLibraryUtil.hasSpringMvcLibrary(module)) return PsiElementVisitor.EMPTY_VISITOR
    if (!SpringApiVersioningModel.getInstance(module.project).isAvailable(module)) return PsiElementVisitor.EMPTY_VISITOR

    return super.buildVisitor(holder, isOnTheFly)
  }

  override fun checkClass(uClass: UClass, manager: InspectionManager, isOnTheFly: Boolean): Array<ProblemDescriptor> {
    return checkDeclaration(uClass, manager, isOnTheFly)
  }

  override fun checkMethod(uMethod: UMethod, manager: InspectionManager, isOnTheFly: Boolean): Array<ProblemDescriptor> {
    return checkDeclaration(uMethod, manager, isOnTheFly)
  }

  private fun checkDeclaration(uDeclaration: UDeclaration, manager: InspectionManager, isOnTheFly: Boolean): Array<ProblemDescriptor> {
    // A declaration with no Java PSI counterpart, or one outside any module, yields an empty
    // result.
    val psiElement = uDeclaration.javaPsi ?: return ProblemDescriptor.EMPTY_ARRAY
    val module = ModuleUtil.findModuleForPsiElement(psiElement) ?: return ProblemDescriptor.EMPTY_ARRAY
    // A new holder per declaration keeps each returned array limited to that declaration's own
    // problems.
    val problemsHolder = ProblemsHolder(manager, psiElement.containingFile, isOnTheFly)
    checkInternal(uDeclaration, module, problemsHolder)
    return problemsHolder.resultsArray
  }

  /**
   * The JAM key follows the declaration kind, method-level or class-level; null comes back for
   * other declarations or when no mapping annotation resolves.
   */
  protected fun getRequestMapping(uDeclaration: UDeclaration, module: Module): RequestMapping<*>? {
    return when (uDeclaration) {
      is UMethod -> {
        JamService.getJamService(module.project)
          .getJamElement(RequestMapping.METHOD_JAM_KEY, uDeclaration.javaPsi)
      }
      is UClass -> {
        JamService.getJamService(module.project)
          .getJamElement(RequestMapping.CLASS_JAM_KEY, uDeclaration.javaPsi)
     }
      else -> null
    }
  }

  protected fun getVersionAttributeExpression(requestMapping: RequestMapping<*>?): UExpression? {
    // Only a version value written on the annotation is found, not a default. A null mapping, an
    // absent annotation or a missing attribute all give null.
    val identifyingAnnotationAttributeValue = requestMapping?.identifyingAnnotation?.findDeclaredAttributeValue("version") ?: return null
    return identifyingAnnotationAttributeValue.toUElement(UExpression::class.java)
  }

}
