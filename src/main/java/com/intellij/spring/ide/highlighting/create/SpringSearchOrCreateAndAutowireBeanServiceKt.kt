/*
 * Reports whether the IDE application is running in unit-test mode.
 */
package com.intellij.spring.ide.highlighting.create

import com.intellij.openapi.application.ApplicationManager

internal fun isTestMode(): Boolean = ApplicationManager.getApplication().isUnitTestMode
