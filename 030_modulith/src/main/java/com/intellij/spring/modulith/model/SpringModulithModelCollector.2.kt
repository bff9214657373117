package com.intellij.spring.modulith.model

import com.intellij.openapi.diagnostic.logger

private val LOG = logger<SpringModulithModelCollector>()

/**
 * Matches "module :: interface" with optional spaces, e.g. " order :: api " gives "order" and
 * "api".
 */
internal val NAMED_INTERFACE_DEPENDENCY_REGEX = Regex("^\\s*([^:\\s]+)\\s*::\\s*([^:\\s]+)\\s*$")
