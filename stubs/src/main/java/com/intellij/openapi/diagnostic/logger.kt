// Stand-in for the host IDE's Kotlin logger functions: the logger of a class.
@file:JvmName("LoggerKt")

package com.intellij.openapi.diagnostic

/** The logger of the class T. */
inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)
