/*
 * Persists application-wide Roo settings, the Roo home path and an editor-sync flag, through the
 * platform's state mechanism. getConfiguration returns the registered service instance; the
 * platform saves it via getState and restores it via loadState.
 */
package com.intellij.spring.roo;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.util.xmlb.annotations.Attribute;

import org.jetbrains.annotations.Nullable;

/**
 * Stored once for the whole application in other.xml.
 */
@State(name = "RooConfiguration", storages = {@Storage(file = "$APP_CONFIG$/other.xml")})
public class RooConfiguration implements PersistentStateComponent<RooConfiguration> {
  @Attribute("rooHome")
  @Nullable
  public String myRooHome;

  public static RooConfiguration getConfiguration() {
    return ServiceManager.getService(RooConfiguration.class);
  }

  // Defaults to true unless stored state overrides it.
  @Attribute("syncToEditor")
  public boolean mySyncToEditor = true;

  // The instance itself is serialized, and its @Attribute fields become XML attributes.
  public RooConfiguration getState() {
    return this;
  }

  // Copies the fields into this instance rather than replacing it, so holders of the service
  // instance see loaded values.
  public void loadState(RooConfiguration state) {
    myRooHome = state.myRooHome;
    mySyncToEditor = state.mySyncToEditor;
  }
}
