/*
 * Lists the reasons a cross-module type access can be rejected.
 */
package com.intellij.spring.modulith.verification

internal enum class AccessErrorType {
    NO_ALLOWED_DEPENDENCIES,
    DEPENDENCY_NOT_ALLOWED,
    INTERNAL_API_USED
}
