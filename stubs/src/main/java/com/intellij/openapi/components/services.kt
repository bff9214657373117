// Stand-in for the host IDE's service lookup functions: the service of a class from a container's registry.
@file:JvmName("ServicesKt")

package com.intellij.openapi.components

import com.intellij.openapi.application.ApplicationManager

/** The container's service of the class; fails when the container has none. */
inline fun <reified T : Any> ComponentManager.service(): T =
  getService(T::class.java) ?: throw IllegalStateException("no service ${T::class.java.name} in $this")

/** The container's service of the class, or null. */
inline fun <reified T : Any> ComponentManager.serviceOrNull(): T? = getService(T::class.java)

/** The application's service of the class; fails when there is none. */
inline fun <reified T : Any> service(): T = ApplicationManager.getApplication().service()
