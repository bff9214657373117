package com.intellij.spring.modulith.model

/**
 * How much of an application module other modules may use (the `type` of `@ApplicationModule`): a CLOSED module exposes
 * only its named interfaces (by default the public types of its base package), an OPEN one every type of its packages.
 */
enum class ModuleType {
  CLOSED,
  OPEN,
}
