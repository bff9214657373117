// Stand-in for the host IDE's AnnotationAttributeRequest: one attribute (name and value text) of a requested annotation.
package com.intellij.lang.jvm.actions

data class AnnotationAttributeRequest(val name: String, val value: AnnotationAttributeValueRequest) {
  /** The attribute value as source text. */
  val valueText: String
    get() = value.text
}

/** The value of a requested annotation attribute, as source text. */
sealed class AnnotationAttributeValueRequest(val text: String) {
  class StringValue(value: String) : AnnotationAttributeValueRequest("\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"")
  class PrimitiveValue(value: Any) : AnnotationAttributeValueRequest(value.toString())
  class ClassValue(classFqn: String) : AnnotationAttributeValueRequest("$classFqn.class")
}
