/*
 * Presents the scanned-components provider node with a localized name from SpringBundle, the
 * Spring scan gutter icon, and a type name that is always empty.
 */
package com.intellij.spring.ide.structure.logical.configurations

import com.intellij.ide.presentation.PresentationProvider
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.core.analysis.services.SpringBundle

import javax.swing.Icon

class SpringScannedComponentsProviderPresentationProvider : PresentationProvider<SpringScannedComponentsProvider>() {
  override fun getName(t: SpringScannedComponentsProvider): String = SpringBundle.message("logical.spring.scanned.components")
  override fun getIcon(t: SpringScannedComponentsProvider): Icon = SpringApiIcons.Gutter.SpringScan
  /**
   * The parameter is nullable here, unlike the other overrides, and is ignored.
   */
  override fun getTypeName(t: SpringScannedComponentsProvider?): String = ""
}
