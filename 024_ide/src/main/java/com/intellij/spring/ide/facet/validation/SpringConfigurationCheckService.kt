package com.intellij.spring.ide.facet.validation

/**
 * Notification identifier for configuration check messages.
 */
private val NOTIFICATION_ID = "Spring Configuration Check"
