/*
 * Icon and optional location text for a package node; the defaults are the plain package icon with
 * no text.
 */
package com.intellij.spring.modulith.projectView

import com.intellij.icons.AllIcons
import javax.swing.Icon

internal data class PackageModulithPresentation(
  val icon: Icon = AllIcons.Nodes.Package,
  val modulithName: String? = null,
)
