/*
 * Lists the fully qualified names of the three annotations that eventListenerCanBeSimplified tests
 * for.
 */
@file:JvmName("SpringModulithEventListenerInspectionKt")

package com.intellij.spring.modulith.highlighting

internal val EVENT_LISTENER_ANNOTATIONS_TO_REPLACE = listOf(
  "org.springframework.scheduling.annotation.Async",
  "org.springframework.transaction.annotation.Transactional",
  "org.springframework.transaction.event.TransactionalEventListener",
)
