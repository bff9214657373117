// Stand-in for the host IDE's MavenWorkspaceFacetConfigurator: sets up facets of modules imported from Maven, in the workspace model.
package org.jetbrains.idea.maven.importing

import com.intellij.openapi.project.Project
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.MutableEntityStorage
import org.jetbrains.idea.maven.project.MavenProject

interface MavenWorkspaceFacetConfigurator {
  fun isApplicable(mavenProject: MavenProject): Boolean

  /** Whether the project turned facet detection off, so no facet should be set up. */
  fun isFacetDetectionDisabled(project: Project): Boolean

  /** Sets up the module entity before the import applies it. */
  fun preProcess(storage: MutableEntityStorage, module: ModuleEntity, project: Project, mavenProject: MavenProject)
}
