package com.intellij.spring.runtime

/**
 * A resource a running Spring application reports a bean to come from, e.g.
 * "file [/app/src/main/resources/beans.xml]", and the path of its file.
 */
interface SpringRuntimeResource {
  val description: String

  val path: String
}
