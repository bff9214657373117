/*
 * After module setup, hands the root pom.xml to the Maven projects manager and queues a Spring
 * Boot post-processing task for the module.
 */
package com.intellij.spring.initializr.maven;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.spring.initializr.SpringInitializrModuleBuilderPostTask;

import java.util.Collections;

import org.jetbrains.idea.maven.project.MavenProjectsManager;

public class SpringInitializrMavenModuleBuilderPostTask extends SpringInitializrModuleBuilderPostTask {

  @Override
  public boolean runAfterSetup( final ModifiableRootModel modifiableRootModel ) {
    final Project project = modifiableRootModel.getProject();
    // Only the project base directory is searched, not subdirectories.
    final VirtualFile pom = project.getBaseDir().findChild( "pom.xml" );
    // Without a root pom.xml there is no Maven work, so this returns true and registers nothing.
    if ( pom == null ) {
      return true;
    }

    final MavenProjectsManager mavenProjectsManager = MavenProjectsManager.getInstance( project );
    mavenProjectsManager.addManagedFiles( Collections.singletonList( pom ) );
    // It is added as a post-import task, so it runs after a Maven import rather than now.
    mavenProjectsManager.addPostImportTask( new SpringBootMavenPostProcessorTask( modifiableRootModel.getModule() ) );
    // False is returned only when the pom was registered.
    return false;
  }

}
