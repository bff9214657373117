/*
 * Adds a web settings entity to the workspace module of a Maven project that builds a jar, is not
 * an aggregator and depends on the Spring Boot web starter. isApplicable decides which projects
 * qualify, and preProcess records the entity in the mutable storage.
 */
package com.intellij.spring.mvc.importer.boot

import com.intellij.javaee.web.facet.WebFacetType
import com.intellij.javaee.web.workspaceModel.createWebSettingsEntity
import com.intellij.javaee.web.workspaceModel.webSettings
import com.intellij.openapi.project.Project
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.modifyModuleEntity
import com.intellij.platform.workspace.storage.MutableEntityStorage
import org.jetbrains.idea.maven.importing.MavenWorkspaceFacetConfigurator
import org.jetbrains.idea.maven.importing.workspaceModel.getSourceRootUrls
import org.jetbrains.idea.maven.project.MavenProject

class SpringBootWebFacetImporter : MavenWorkspaceFacetConfigurator {
  override fun isApplicable(mavenProject: MavenProject): Boolean {
    // Aggregator projects and any packaging other than jar are rejected before the dependency is
    // checked.
    if (mavenProject.isAggregator) return false
    if ("jar" != mavenProject.packaging) return false
    return mavenProject.hasDependency("org.springframework.boot", "spring-boot-starter-web")
  }

  override fun isFacetDetectionDisabled(project: Project): Boolean = false

  override fun preProcess(
    storage: MutableEntityStorage,
    module: ModuleEntity,
    project: Project,
    mavenProject: MavenProject,
  ) {
    // These source root URLs become the entity's content roots, while its web and web.xml roots
    // stay empty.
    val roots = module.getSourceRootUrls(false)
    storage.modifyModuleEntity(module) {
      // The entity takes the module's symbolic id and entity source, and the web facet type's
      // default name.
      webSettings += createWebSettingsEntity(
        moduleId = module.symbolicId,
        facetName = WebFacetType.getInstance().defaultFacetName,
        contentRoots = roots,
        webRoots = emptyList(),
        webXmlRoots = emptyList(),
        entitySource = module.entitySource,
      )
    }
  }
}
