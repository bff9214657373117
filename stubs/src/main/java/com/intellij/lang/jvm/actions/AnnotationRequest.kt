// Stand-in for the host IDE's AnnotationRequest: an annotation (type and attributes) that a generated declaration should carry.
package com.intellij.lang.jvm.actions

interface AnnotationRequest {
  val qualifiedName: String

  val attributes: List<AnnotationAttributeRequest>

  fun isValid(): Boolean = true
}

private class SimpleAnnotationRequest(
  override val qualifiedName: String,
  override val attributes: List<AnnotationAttributeRequest>,
) : AnnotationRequest {
  override fun toString(): String = "@$qualifiedName$attributes"
}

/** A request for the annotation with the attributes. */
fun annotationRequest(fqn: String, vararg parameters: AnnotationAttributeRequest): AnnotationRequest =
  SimpleAnnotationRequest(fqn, parameters.toList())

/** A string-valued annotation attribute. */
fun stringAttribute(name: String, value: String): AnnotationAttributeRequest =
  AnnotationAttributeRequest(name, AnnotationAttributeValueRequest.StringValue(value))

/** An int-valued annotation attribute. */
fun intAttribute(name: String, value: Int): AnnotationAttributeRequest =
  AnnotationAttributeRequest(name, AnnotationAttributeValueRequest.PrimitiveValue(value))

/** A class-valued annotation attribute. */
fun classAttribute(name: String, classFqn: String): AnnotationAttributeRequest =
  AnnotationAttributeRequest(name, AnnotationAttributeValueRequest.ClassValue(classFqn))
