/*
 * Wraps the named interfaces of a module, as (name, basePackage, types) triples, into an attribute
 * under the bundle's named-interfaces title. Its presentation comes from the provider class given
 * in the annotation.
 */
package com.intellij.spring.modulith.structure.model

import com.intellij.ide.presentation.Presentation
import com.intellij.openapi.module.Module
import com.intellij.spring.modulith.SpringModulithBundle

@Presentation(provider = SpringModulithNamedInterfacesPresentationProvider::class)
class SpringModulithNamedInterfacesModel(val interfaces: List<Triple<String, String, List<String>>>,
                                         val module: Module) : SpringModulithAttribute<List<Triple<String, String, List<String>>>>(
  SpringModulithBundle.message("structure.named.interfaces"), interfaces)
