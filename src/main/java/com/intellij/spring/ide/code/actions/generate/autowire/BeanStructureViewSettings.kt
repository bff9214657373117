/*
 * Holds mutable view options for the bean tree: packages hidden and bean implementation classes
 * shown.
 */
package com.intellij.spring.ide.code.actions.generate.autowire

internal class BeanStructureViewSettings(
  var showPackages: Boolean = false,
  var showBeanImpClass: Boolean = true
) : BeanTreeStructure.ViewSettings
