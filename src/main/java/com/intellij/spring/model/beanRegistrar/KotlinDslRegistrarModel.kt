package com.intellij.spring.model.beanRegistrar

import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiType

/**
 * The type a Kotlin bean registration or route yields: for a function type (e.g. the type of a callable reference
 * `::routes`, `KFunction0<RouterFunction<ServerResponse>>`) the function's return type, else the type itself.
 */
fun getCorrectedReturnType(type: PsiType): PsiType {
  val classType = type as? PsiClassType ?: return type
  val name = classType.resolve()?.qualifiedName ?: classType.canonicalText.substringBefore('<')
  val isFunctionType = name.startsWith("kotlin.jvm.functions.Function") || name.startsWith("kotlin.reflect.KFunction") ||
                       name.startsWith("kotlin.Function")
  return if (isFunctionType) classType.parameters.lastOrNull() ?: type else type
}
