package com.intellij.spring.modulith.structure.model

/**
 * An attribute of an application module shown under the module in the structure view: its label and its value.
 */
open class SpringModulithAttribute<T>(val name: String, val value: T)

/**
 * An attribute whose value is a text, shown as "name: value".
 */
class SpringModulithStringAttribute(name: String, value: String) : SpringModulithAttribute<String>(name, value)
