// Stand-in for the host IDE's injection generator: writes one injection point of a bean into the target class.
package com.intellij.microservices.jvm.inject

interface InjectionGenerator {
  /** Checks and prepares the target before any bean is generated; false stops the generation. */
  suspend fun prepare(context: InjectionGeneratorContext): Boolean

  /** Writes the injection of the described bean; false when nothing could be written. */
  suspend fun generate(context: InjectionGeneratorContext, descriptor: InjectionDescriptor): Boolean
}
