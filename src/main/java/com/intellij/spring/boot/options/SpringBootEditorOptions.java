/*
 * Application-wide service holding the Spring Boot editor setting, persisted to editor.xml under
 * the application config directory. getInstance returns the service instance; getState hands that
 * same object to the serializer, and loadState copies saved values back into it.
 */
package com.intellij.spring.boot.options;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.util.xmlb.XmlSerializerUtil;

@State(
  name = "SpringBootEditorOptions",
  storages = {
    @Storage(file = "$APP_CONFIG$/editor.xml")})
public class SpringBootEditorOptions implements PersistentStateComponent<SpringBootEditorOptions> {

  // Defaults to true, so the metadata panel shows until the user turns it off.
  private boolean showAdditionalConfigNotification = true;

  public static SpringBootEditorOptions getInstance() {
    return ServiceManager.getService(SpringBootEditorOptions.class);
  }

  @Override
  public SpringBootEditorOptions getState() {
    return this;
  }

  @Override
  public void loadState(SpringBootEditorOptions state) {
    // Copies the loaded values into this instance rather than replacing it, because callers keep
    // the service object returned by getInstance.
    XmlSerializerUtil.copyBean(state, this);
  }

  public boolean isShowAdditionalConfigNotification() {
    return showAdditionalConfigNotification;
  }

  public void setShowAdditionalConfigNotification(boolean showAdditionalConfigNotification) {
    this.showAdditionalConfigNotification = showAdditionalConfigNotification;
  }
}
