/*
 * Two strategy constants: direct sub-packages and explicitly annotated packages.
 */
package com.intellij.spring.modulith.model

enum class Strategy {
  DIRECT_SUB_PACKAGES,
  EXPLICITLY_ANNOTATED,
}
