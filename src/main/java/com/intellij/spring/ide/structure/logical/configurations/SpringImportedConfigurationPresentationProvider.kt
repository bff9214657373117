/*
 * Gives imported-configuration nodes a type label, which only custom import kinds receive.
 */
package com.intellij.spring.ide.structure.logical.configurations

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.openapi.util.text.StringUtil
import com.intellij.spring.core.analysis.jvm.jam.stereotype.CustomSpringImport

class SpringImportedConfigurationPresentationProvider :
  PresentationProvider<SpringImportedConfigurationLogicalModel>() {

  override fun getTypeName(t: SpringImportedConfigurationLogicalModel): String {
    if (!t.isValid()) return ""
    val springImport = t.springImport
    if (springImport is CustomSpringImport) {
      // For example, a qualified name a.b.EnableFoo yields the label "@EnableFoo". A missing
      // annotation or qualified name shortens to "", so no label is shown.
      val importAnno = StringUtil.getShortName(springImport.annotation?.qualifiedName ?: "")
      if (importAnno.isNotEmpty()) {
        return "@$importAnno"
      }
    }
    return ""
  }

}
