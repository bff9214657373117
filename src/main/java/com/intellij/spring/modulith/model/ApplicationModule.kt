package com.intellij.spring.modulith.model

/**
 * One application module of a Spring Modulith application, as the model collector finds it in the sources.
 *
 * @param id the module's id (the `id` of its `@ApplicationModule`, else its package relative to the root package)
 * @param displayName the name shown for the module
 * @param basePackage the module's package
 * @param rootPackage the package of the application class, which the modules are below
 * @param classes the qualified names of the classes of the module (those of nested modules not counted)
 * @param packages the packages of the module (those of nested modules not counted)
 * @param namedInterfaces what the module exposes to the others, the unnamed interface first
 * @param allowedDependencies the modules (and named interfaces) the module may use; null when it does not restrict them
 * @param type whether the module is open or closed
 */
data class ApplicationModule(
  val id: String,
  val displayName: String,
  val basePackage: String,
  val rootPackage: String,
  val classes: List<String>,
  val packages: Set<String>,
  val namedInterfaces: List<NamedInterface>,
  val allowedDependencies: List<ModulithDependency>?,
  val type: ModuleType,
) {
  private val classSet: Set<String> by lazy(LazyThreadSafetyMode.PUBLICATION) { classes.toHashSet() }

  /** Whether the class of the qualified name belongs to this module. */
  fun hasClass(classFqn: String): Boolean = classFqn in classSet
}
