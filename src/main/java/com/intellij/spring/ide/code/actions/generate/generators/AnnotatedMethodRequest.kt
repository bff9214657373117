/*
 * A fixed CreateMethodRequest that describes a method from values given once at construction: its
 * name, modifiers, annotations, substitutor and a single return type. It always reports no
 * parameters and always counts as valid, so anything built from it is a parameterless method.
 */
package com.intellij.spring.ide.code.actions.generate.generators

import com.intellij.lang.jvm.JvmModifier
import com.intellij.lang.jvm.actions.AnnotationRequest
import com.intellij.lang.jvm.actions.CreateMethodRequest
import com.intellij.lang.jvm.actions.ExpectedParameter
import com.intellij.lang.jvm.actions.ExpectedType
import com.intellij.lang.jvm.types.JvmSubstitutor

internal class AnnotatedMethodRequest(
  private val methodName: String,
  private val modifiers: Collection<JvmModifier>,
  private val returnType: ExpectedType,
  private val annotationRequests: List<AnnotationRequest>,
  private val targetSubstitutor: JvmSubstitutor,
  private val isStartTemplate: Boolean = true
) : CreateMethodRequest {

  override fun getMethodName(): String = methodName

  override fun getModifiers(): Collection<JvmModifier> = modifiers

  override fun getAnnotations(): List<AnnotationRequest> = annotationRequests

  override fun getTargetSubstitutor(): JvmSubstitutor = targetSubstitutor

  /**
   * Defaults to true when no value is passed to the constructor.
   */
  override fun isStartTemplate(): Boolean = isStartTemplate

  /**
   * Always empty, so the requested method never has parameters.
   */
  override fun getExpectedParameters(): List<ExpectedParameter> = listOf()

  /**
   * Wraps the one expected return type in a single-element list.
   */
  override fun getReturnType(): List<ExpectedType> = listOf(returnType)

  /**
   * Never reports itself as stale, since it holds no PSI elements that could become invalid.
   */
  override fun isValid(): Boolean = true
}
