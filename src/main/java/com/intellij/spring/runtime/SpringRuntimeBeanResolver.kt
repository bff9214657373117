package com.intellij.spring.runtime

/**
 * A bean as a running Spring application reports it: its id, and what is known of its type, name,
 * factory method and the resource that declares it.
 */
interface SpringRuntimeBeanResolver {
  val id: String

  val type: String?

  val name: String?

  val factoryMethodName: String?

  val resource: SpringRuntimeResource?
}
