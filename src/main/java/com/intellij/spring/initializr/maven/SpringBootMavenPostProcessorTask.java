/*
 * Creates a Spring Boot run configuration for a module after its Maven import, but only when the
 * workspace option allows it, the module has exactly one Spring Boot application class, and no
 * Spring Boot run configuration already points at this module. perform runs the work as a read
 * action once the IDE leaves dumb mode, so the index-based search for application classes can run.
 * The new configuration takes its name from the configuration's own suggestion after module and
 * main class are set. It becomes the selected one only when it is the project's first run
 * configuration.
 */
package com.intellij.spring.initializr.maven;

import com.intellij.execution.RunManager;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiClass;
import com.intellij.spring.boot.application.SpringBootApplicationUtil;
import com.intellij.spring.boot.run.SpringBootApplicationConfigurationTypeBase;
import com.intellij.spring.boot.run.SpringBootApplicationRunConfigurationBase;
import com.intellij.spring.initializr.maven.config.SpringInitializrMavenConfiguration;

import java.util.List;

import org.jetbrains.idea.maven.project.MavenConsole;
import org.jetbrains.idea.maven.project.MavenEmbeddersManager;
import org.jetbrains.idea.maven.project.MavenProjectsProcessorTask;
import org.jetbrains.idea.maven.utils.MavenProcessCanceledException;
import org.jetbrains.idea.maven.utils.MavenProgressIndicator;

class SpringBootMavenPostProcessorTask implements MavenProjectsProcessorTask {

  /**
   * Only used to report a failure while building or registering the new run configuration.
   */
  private static final Logger LOG = Logger.getInstance( "#com.intellij.spring.initializr.maven.SpringBootMavenPostProcessorTask" );

  /**
   * Fixed at construction; every check and the created configuration are tied to this module.
   */
  private final Module myModule;
  private final RunManager myRunManager;
  /**
   * Serves both to create the new configuration and to filter existing ones in
   * hasSpringBootRunConfiguration.
   */
  private final SpringBootApplicationConfigurationTypeBase mySpringBootType;

  SpringBootMavenPostProcessorTask( Module module ) {
    myModule = module;
    myRunManager = RunManager.getInstance( myModule.getProject() );
    mySpringBootType = SpringBootApplicationConfigurationTypeBase.getInstance();
  }

  @Override
  public void perform( Project project, MavenEmbeddersManager embeddersManager, MavenConsole console, MavenProgressIndicator indicator ) throws MavenProcessCanceledException {
    // Smart mode is needed because finding application classes and reading their qualified names
    // depend on the indexes.
    DumbService.getInstance( project ).runReadActionInSmartMode( new Runnable() {
      @Override
      public void run() {
        createSpringBootRunConfiguration();
      }
    } );
  }

  private void createSpringBootRunConfiguration() {
    SpringInitializrMavenConfiguration configuration = SpringInitializrMavenConfiguration.getInstance( myModule.getProject() );
    if ( !configuration.isCreateRunConfiguration() ) {
      return;// don't do this if the option is turned off
    }

    List<PsiClass> applications = SpringBootApplicationUtil.getSpringApplications( myModule ); // find Spring Boot application classes - a run class is needed
    if ( applications.size() != 1 ) {
      return; // don't do this if there is no Spring Boot run class or there are more that one such classes
    }
    PsiClass springBootApp = applications.get( 0 );

    // Checks per module: a Spring Boot configuration for another module does not block creation
    // for this one.
    boolean hasSpringBootRunConfig = hasSpringBootRunConfiguration();
    if ( !hasSpringBootRunConfig ) { // if it has run config - don't create new one
      // inside read action, hence pass already found psi-element in
      createSpringBootRunConfiguration( springBootApp );
    }
  }

  private void createSpringBootRunConfiguration( PsiClass springBootApp ) {
    try {
      RunnerAndConfigurationSettings settings = myRunManager.createRunConfiguration( "", mySpringBootType.getDefaultConfigurationFactory() );
      SpringBootApplicationRunConfigurationBase newRunConfig = (SpringBootApplicationRunConfigurationBase)settings.getConfiguration();
      newRunConfig.setModule( myModule );
      newRunConfig.setSpringBootMainClass( springBootApp.getQualifiedName() );

      settings.setName( newRunConfig.suggestedName() );
      myRunManager.addConfiguration( settings, false );

      // The size is taken after adding, so 1 means the project had no other configuration; with
      // one existing configuration the size is 2 and the selection stays unchanged.
      if ( myRunManager.getAllConfigurationsList().size() == 1 ) {
        myRunManager.setSelectedConfiguration( settings );
      }
    }
    catch ( Throwable t ) {
      LOG.error( "Error creating Spring Boot run configuration for " + springBootApp, t );
    }
  }

  private boolean hasSpringBootRunConfiguration() {
    // Contains Spring Boot configurations of every module in the project, so each one's module is
    // compared below.
    List<RunConfiguration> allSpringBootRunConfigs = myRunManager.getConfigurationsList( mySpringBootType );

    for ( RunConfiguration config : allSpringBootRunConfigs ) {
      // Guards the cast; configurations of this type whose class does not match are skipped rather
      // than failing.
      if ( config instanceof SpringBootApplicationRunConfigurationBase ) {
        final Module configModule = ( (SpringBootApplicationRunConfigurationBase)config ).getModule();
        // Calling equals on myModule means a configuration with no module set simply fails to
        // match.
        if ( myModule.equals( configModule ) ) {
          return true;
        }
      }
    }
    return false;
  }
}
