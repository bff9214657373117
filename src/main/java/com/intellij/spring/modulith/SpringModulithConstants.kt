/*
 * Holds Spring Modulith annotation names, the package-info file name, and the attribute and marker
 * strings that module and dependency code compares against.
 */
package com.intellij.spring.modulith

import org.jetbrains.annotations.NonNls

// API
const val PACKAGE_INFO_JAVA: @NonNls String = "package-info.java"
const val APPLICATION_MODULE_ANNO: @NonNls String = "org.springframework.modulith.ApplicationModule"
const val NAMED_INTERFACE_ANNO: @NonNls String = "org.springframework.modulith.NamedInterface"
const val PACKAGE_INFO_ANNO: @NonNls String = "org.springframework.modulith.PackageInfo"
const val APPLICATION_MODULE_LISTENER: @NonNls String = "org.springframework.modulith.events.ApplicationModuleListener"
const val UNNAMED_NAMED_INTERFACE: @NonNls String = "<<UNNAMED>>"
/**
 * Wildcard name: findDependencyPackage maps a dependency on it to the module's whole base package.
 */
const val ANY_NAMED_INTERFACE: @NonNls String = "*"

const val ALLOWED_DEPENDENCIES_ATTRIBUTE: @NonNls String = "allowedDependencies"
