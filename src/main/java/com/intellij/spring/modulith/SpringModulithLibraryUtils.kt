/*
 * Tells whether a module's classpath includes the Spring Modulith core jar or its events API jar,
 * looked up by Maven coordinates through JavaLibraryUtil.
 */
package com.intellij.spring.modulith

import com.intellij.java.library.JavaLibraryUtil
import com.intellij.openapi.module.Module
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresReadLock
import org.jetbrains.annotations.NonNls

private const val SPRING_MODULITH_MAVEN: @NonNls String = "org.springframework.modulith:spring-modulith-core"
private const val SPRING_MODULITH_EVENTS_API_MAVEN: @NonNls String = "org.springframework.modulith:spring-modulith-events-api"

@RequiresReadLock
fun hasModulithLibrary(module: Module?): Boolean {
  // These checks must run inside a read action; the assertion fails at once if they are called
  // without one.
  ThreadingAssertions.assertReadAccess()
  return JavaLibraryUtil.hasLibraryJar(module, SPRING_MODULITH_MAVEN)
}

@RequiresReadLock
fun hasModulithEventsApi(module: Module?): Boolean {
  ThreadingAssertions.assertReadAccess()
  return JavaLibraryUtil.hasLibraryJar(module, SPRING_MODULITH_EVENTS_API_MAVEN)
}
