/*
 * Holds a named interface's name, base package and type names, with a placeholder default name.
 */
package com.intellij.spring.modulith.model

data class NamedInterface(val name: String = "<<UNNAMED>>", val basePackage: String, val types: List<String>)
