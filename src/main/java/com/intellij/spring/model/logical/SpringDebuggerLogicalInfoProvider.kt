package com.intellij.spring.model.logical

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.spring.model.CommonSpringBean

/**
 * What a debugged, running application tells of its beans, for the logical structure: which beans
 * it has loaded, and the generated classes that implement a bean (e.g. a MapStruct mapper).
 * Provided by the debugger support, when it is present.
 */
interface SpringDebuggerLogicalInfoProvider {
  /**
   * Whether the running application has loaded the bean; null when it is not known.
   */
  fun isBeanLoaded(bean: CommonSpringBean): Boolean?

  /**
   * The beans of the generated classes that implement the bean; null when none is known.
   */
  fun findGeneratedImplementation(bean: CommonSpringBean): List<CommonSpringBean>?

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<SpringDebuggerLogicalInfoProvider> =
      ExtensionPointName.create("com.intellij.spring.debuggerLogicalInfoProvider")

    /**
     * The registered provider; null when no debugger support provides one.
     */
    @JvmStatic
    fun getInstance(): SpringDebuggerLogicalInfoProvider? = EP_NAME.extensionList.firstOrNull()
  }
}
