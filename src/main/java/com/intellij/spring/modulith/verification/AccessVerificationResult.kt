/*
 * Holds the verdict of one access check, with the broken rule, the offending dependency label and
 * both modules.
 */
package com.intellij.spring.modulith.verification

import com.intellij.spring.modulith.model.ApplicationModule

internal data class AccessVerificationResult(
    val isAccessAllowed: Boolean,
    val errorType: AccessErrorType? = null,
    val dependency: String? = null,
    val sourceModule: ApplicationModule?,
    val targetModule: ApplicationModule?
)
