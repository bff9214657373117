package com.intellij.spring.modulith.model

import com.intellij.openapi.diagnostic.logger

private val LOG = logger<SpringModulithModelService>()
