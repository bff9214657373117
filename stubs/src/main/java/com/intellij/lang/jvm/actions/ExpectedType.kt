// Stand-in for the host IDE's ExpectedType: a type a generated declaration should have, exactly or as a super/subtype.
package com.intellij.lang.jvm.actions

import com.intellij.codeInsight.Nullability
import com.intellij.lang.jvm.types.JvmType

interface ExpectedType {
  val theType: JvmType

  val theKind: Kind

  enum class Kind { EXACT, SUPERTYPE, SUBTYPE }
}

private data class SimpleExpectedType(override val theType: JvmType, override val theKind: ExpectedType.Kind) : ExpectedType

/** An expected type of the kind. */
fun expectedType(type: JvmType, kind: ExpectedType.Kind = ExpectedType.Kind.EXACT): ExpectedType = SimpleExpectedType(type, kind)

/** Expected types, each exact. */
fun expectedTypes(vararg types: JvmType): List<ExpectedType> = types.map { expectedType(it) }

/** An expected type that also tells whether values of it may be null. */
class ExpectedTypeWithNullability(
  override val theType: JvmType,
  val nullability: Nullability,
  override val theKind: ExpectedType.Kind = ExpectedType.Kind.EXACT,
) : ExpectedType {
  companion object {
    /** An exact expected type with the nullability, for Kotlin declarations. */
    @JvmStatic
    fun createExpectedKotlinType(type: JvmType, nullability: Nullability): ExpectedTypeWithNullability =
      ExpectedTypeWithNullability(type, nullability)
  }
}
