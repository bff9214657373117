package com.intellij.spring.data.jpa.completion

import com.intellij.openapi.diagnostic.Logger

/** The log of the repository completion and generation. */
internal val LOG: Logger = Logger.getInstance("#com.intellij.spring.data.jpa.completion")
