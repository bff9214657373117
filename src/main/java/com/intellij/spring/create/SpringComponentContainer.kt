package com.intellij.spring.create

import com.intellij.platform.backend.presentation.TargetPresentation
import org.jetbrains.uast.UClass

/**
 * A place where a new Spring component class can be created.
 */
interface SpringComponentContainer {
  /**
   * How the place shows when the user chooses among several.
   */
  val presentation: TargetPresentation

  /**
   * Creates the class of the request here and answers it, or null when nothing was created.
   */
  suspend fun createClass(context: SpringComponentContainerProvider.Context): UClass?
}
