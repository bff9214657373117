// Stand-in for the host IDE's MavenProject: what a Maven pom declares: packaging, modules and dependencies.
package org.jetbrains.idea.maven.project

class MavenProject(
  val packaging: String,
  /** The modules of an aggregator pom. */
  val modules: List<String>,
  /** The dependencies as `groupId:artifactId`. */
  val dependencies: List<String>,
) {
  /** Whether the pom only aggregates modules (`pom` packaging with modules). */
  val isAggregator: Boolean
    get() = packaging == "pom" || modules.isNotEmpty()

  fun hasDependency(groupId: String, artifactId: String): Boolean = "$groupId:$artifactId" in dependencies
}
