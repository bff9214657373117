/*
 * Supplies the fixed bundle title for named-interfaces nodes. Every instance gets the same name,
 * and so does a null one.
 */
package com.intellij.spring.modulith.structure.model

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.spring.modulith.SpringModulithBundle

internal class SpringModulithNamedInterfacesPresentationProvider : PresentationProvider<SpringModulithNamedInterfacesModel?>() {

  override fun getName(t: SpringModulithNamedInterfacesModel?): String {
    return SpringModulithBundle.message("structure.named.interfaces")
  }
}
