/*
 * Offers and applies a quick fix that adds a String parameter annotated with @PathVariable to Java
 * request handler methods. create decides whether the fix is available by calling getMethodsToFix.
 * applyFix calls getMethodsToFix again on the problem element, so the target methods are
 * recomputed rather than stored. Inside a method the target is that method. Outside any method,
 * the targets are the JAM request handlers of the enclosing class for which PathVariablesSeacher
 * reports no variable with that name.
 */
package com.intellij.spring.web.mvc.pathVariables

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.text.StringUtil
import com.intellij.pom.java.LanguageLevel
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiNameHelper
import com.intellij.psi.PsiParameter
import com.intellij.psi.PsiVariable
import com.intellij.psi.util.parentOfType
import com.intellij.spring.web.mvc.SpringControllerClassInfo
import com.intellij.spring.web.mvc.jam.MVCPathVariable
import com.intellij.util.CommonProcessors
import com.intellij.util.IncorrectOperationException
import org.jetbrains.uast.UClass
import org.jetbrains.uast.findContaining

internal class PathVariableQuickFix(private val value: String) : LocalQuickFix {
  companion object {
    fun create(element: PsiElement, value: String): PathVariableQuickFix? {
      // An empty name or an empty target list yields null, so no fix is shown.
      return if (!StringUtil.isEmpty(value) && !getMethodsToFix(element, value).isEmpty()) PathVariableQuickFix(value) else null
    }

    private fun getMethodsToFix(element: PsiElement, value: String): List<PsiMethod> {
      // Only Java elements qualify, because the fix inserts Java parameter text.
      if (!element.language.isKindOf(JavaLanguage.INSTANCE)) return emptyList()
      val variable = element.parentOfType<PsiVariable>()
      // An element inside any variable declaration, such as a field initializer or a parameter's
      // annotation, gets no fix.
      if (variable != null) return emptyList()
      val method: PsiMethod? = element.parentOfType()
      // outside of a method: all request handlers of the class not declaring this path variable yet
      return if (method != null) listOf(method) else
        element.findContaining(UClass::class.java)?.let { psiClass ->
          psiClass.methods.filter { handlerMethod ->
            SpringControllerClassInfo.isJamRequestHandler(handlerMethod.javaPsi) &&
            !PathVariablesSeacher.processMethod(handlerMethod, object : CommonProcessors.FindProcessor<MVCPathVariable>() {
              // FindProcessor stops at the first variable whose name equals value; isFound then
              // excludes that handler from the targets.
              override fun accept(mvcPathVariable: MVCPathVariable): Boolean = value == mvcPathVariable.name
            }).isFound
          }
        } ?: emptyList()

    }
  }


  override fun getName(): String {
    return "Create @PathVariable parameter '$value'"
  }

  override fun getFamilyName(): String {
    return "Create @PathVariable parameter"
  }

  override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
    val element = descriptor.psiElement
    // A name that is a Java identifier at the highest language level becomes the parameter name;
    // otherwise it goes into the annotation attribute. For example, id gives @PathVariable String
    // id, while user-id gives @PathVariable("user-id") String parameter.
    val isValidIdentifier = PsiNameHelper.getInstance(project).isIdentifier(value, LanguageLevel.HIGHEST)
    val pathVariableText = if (isValidIdentifier) {
      "@PathVariable String $value"
    } else {
      "@PathVariable(\"$value\") String parameter"
    }
    getMethodsToFix(element, value).forEach { psiMethod ->
      JavaPsiFacade.getInstance(psiMethod.project).elementFactory.let { factory ->
        try {
          // The text is parsed in the context of psiMethod; if parsing or adding fails for one
          // method, an error dialog is shown and the loop goes on with the other methods.
          val parameter: PsiParameter = factory.createParameterFromText(pathVariableText, psiMethod)
          psiMethod.parameterList.add(parameter)
        } catch (e: IncorrectOperationException) {
          Messages.showErrorDialog("Error applying fix for '$value': ${e.message}", "Error")
        }
      }
    }
  }
}
