/*
 * Closed set of categories for scanned beans, each a singleton carrying the fixed text used as its
 * display name.
 */
package com.intellij.spring.ide.structure.logical.configurations

sealed class ScannedBeansType(val displayName: String) {
    object Controllers : ScannedBeansType("Controllers")
    object Repositories : ScannedBeansType("Repositories")
    object Services : ScannedBeansType("Services")
    object Configurations : ScannedBeansType("Configurations")
    object Components : ScannedBeansType("Components")
}
