/*
 * Project-level service that stores, in the workspace file, whether a Spring Boot run
 * configuration should be created automatically after Maven import. getState hands this instance
 * itself to the XML serializer, and loadState copies stored values back onto it.
 */
package com.intellij.spring.initializr.maven.config;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.project.Project;
import com.intellij.util.xmlb.XmlSerializerUtil;

import org.jetbrains.annotations.Nullable;

@State( name = "SpringInitializrMavenConfiguration", storages = { @Storage( file = "$WORKSPACE_FILE$" ) } )
public class SpringInitializrMavenConfiguration implements PersistentStateComponent<SpringInitializrMavenConfiguration> {

  // Defaults to true, so creation happens until the user turns it off.
  private boolean myCreateRunConfiguration = true;

  public static SpringInitializrMavenConfiguration getInstance( Project project ) {
    return ServiceManager.getService( project, SpringInitializrMavenConfiguration.class );
  }

  @Nullable
  @Override
  public SpringInitializrMavenConfiguration getState() {
    return this;
  }

  @Override
  public void loadState( SpringInitializrMavenConfiguration state ) {
    // Copies into the existing instance, so a reference already obtained via getInstance sees the
    // loaded values.
    XmlSerializerUtil.copyBean( state, this );
  }

  public boolean isCreateRunConfiguration() {
    return myCreateRunConfiguration;
  }

  public void setCreateRunConfiguration( boolean createRunConfiguration ) {
    myCreateRunConfiguration = createRunConfiguration;
  }

}
