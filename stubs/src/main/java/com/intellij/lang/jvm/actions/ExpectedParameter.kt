// Stand-in for the host IDE's ExpectedParameter: a parameter a generated method should have: its types and suggested names.
package com.intellij.lang.jvm.actions

import com.intellij.lang.jvm.types.JvmType

interface ExpectedParameter {
  val expectedTypes: List<ExpectedType>

  val semanticNames: Collection<String>

  val expectedAnnotations: Collection<AnnotationRequest>
    get() = emptyList()
}

private data class SimpleExpectedParameter(
  override val expectedTypes: List<ExpectedType>,
  override val semanticNames: Collection<String>,
) : ExpectedParameter

/** A parameter of the exact type, with the suggested names. */
fun expectedParameter(type: JvmType, vararg names: String): ExpectedParameter =
  SimpleExpectedParameter(listOf(expectedType(type)), names.toList())

fun expectedParameter(types: List<ExpectedType>, vararg names: String): ExpectedParameter =
  SimpleExpectedParameter(types, names.toList())
