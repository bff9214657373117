// Stand-in for the host IDE's CreateMethodRequest: what method to generate: name, modifiers, annotations, return type and parameters.
package com.intellij.lang.jvm.actions

import com.intellij.lang.jvm.JvmModifier
import com.intellij.lang.jvm.types.JvmSubstitutor

interface CreateMethodRequest {
  fun isValid(): Boolean

  fun getMethodName(): String

  fun getReturnType(): List<ExpectedType>

  fun getExpectedParameters(): List<ExpectedParameter>

  fun getTargetSubstitutor(): JvmSubstitutor

  fun getModifiers(): Collection<JvmModifier>

  fun getAnnotations(): Collection<AnnotationRequest>

  /** Whether editing the generated method starts a template over its parts. */
  fun isStartTemplate(): Boolean = true
}
