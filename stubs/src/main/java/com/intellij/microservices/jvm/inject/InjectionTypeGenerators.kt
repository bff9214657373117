// Stand-in for the host IDE's per-type generator lookup: the generator of an injection type.
package com.intellij.microservices.jvm.inject

fun InjectionType.createGenerator(constructorHandler: InjectionConstructorHandler? = null): InjectionGenerator? =
  createGenerator(this, constructorHandler)
