/*
 * Lists the annotation names whose presence marks a bean class as an implicit entry point.
 */
package com.intellij.spring.modulith.codeInsight

internal val ENTRY_POINTS = listOf("org.springframework.modulith.events.ApplicationModuleListener")
