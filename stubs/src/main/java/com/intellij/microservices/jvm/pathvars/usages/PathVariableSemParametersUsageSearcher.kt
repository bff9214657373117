// Stand-in for the host IDE's PathVariableSemParametersUsageSearcher: finds the handler parameters that consume a path variable.
package com.intellij.microservices.jvm.pathvars.usages

import com.intellij.psi.PsiElement
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.evaluateString
import org.jetbrains.uast.findContaining

/** Finds where a path variable declared at an element is used. */
fun interface PathVariableUsageSearcher {
  fun findUsages(declaration: PsiElement, name: String): List<PsiElement>
}

/**
 * The parameters of the handler method around the declaration (of every method of the class, for a class's mapping)
 * that carry a path variable annotation (one named `PathVariable`) for the name: by its `value` or `name`, else by the
 * parameter's own name.
 */
object PathVariableSemParametersUsageSearcher : PathVariableUsageSearcher {
  override fun findUsages(declaration: PsiElement, name: String): List<PsiElement> {
    val methods = declaration.findContaining(UMethod::class.java)?.let(::listOf)
                  ?: declaration.findContaining(UClass::class.java)?.methods?.toList() ?: return emptyList()
    return methods.flatMap { it.uastParameters }.filter { parameter ->
      val annotation = parameter.javaPsi.annotations.firstOrNull { it.qualifiedName?.substringAfterLast('.') == "PathVariable" }
                       ?: return@filter false
      val uAnnotation = parameter.findAnnotation(annotation.qualifiedName!!)
      val declared = (uAnnotation?.findDeclaredAttributeValue("value") ?: uAnnotation?.findDeclaredAttributeValue("name"))?.evaluateString()
      (declared?.takeIf { it.isNotEmpty() } ?: parameter.javaPsi.name) == name
    }.mapNotNull { it.sourcePsi }
  }
}
