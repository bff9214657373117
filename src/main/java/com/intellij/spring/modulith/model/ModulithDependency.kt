/*
 * Models a module's dependency either as a bare module id or as a module plus one of its named
 * interfaces, parsed from text whose parts are separated by "::". Each subtype gives an id()
 * string, and toString is used for display.
 */
package com.intellij.spring.modulith.model

sealed class ModulithDependency {

    abstract fun id(): String

    class ModuleModulithDependency(val moduleId: String) : ModulithDependency() {
        override fun id(): String {
            return this.moduleId
        }

        override fun toString(): String {
            return "ModuleDependency {module='$moduleId'}"
        }
    }

    class NamedInterfaceModulithDependency(
        val moduleId: String,
        val namedInterfaceId: String,
    ) : ModulithDependency() {
        override fun id(): String {
            // Puts spaces around "::". Passing this id to fromString trims them away and gives
            // back the same two parts.
            return "$moduleId :: $namedInterfaceId"
        }

        override fun toString(): String {
            return "NamedInterfaceDependency {module='$moduleId', namedInterface='$namedInterfaceId'}"
        }
    }

    companion object {
        /**
         * Creates typed dependency from the internal dependency output:
         * - `module` – for ModuleDependency
         * - `module :: namedInterface` – for NamedInterfaceDependency
         */
        fun fromString(value: String): ModulithDependency? {
            // For example, "orders :: api" becomes ["orders", "api"], a named-interface
            // dependency, while "a::b::c" has three parts and yields null.
            val parts = value.split("::").map { it.trim() }
            return when (parts.size) {
                1 -> ModuleModulithDependency(parts[0])
                2 -> NamedInterfaceModulithDependency(parts[0], parts[1])
                else -> null
            }
        }
    }
}
