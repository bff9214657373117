/*
 * Puts a single checkbox for the Spring Boot metadata-panel option on a settings page and
 * refreshes open editor notifications when the change is applied.
 */
package com.intellij.spring.boot.options;

import com.intellij.openapi.options.BeanConfigurable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.UnnamedConfigurable;
import com.intellij.ui.EditorNotifications;

public class SpringBootEditorAppearanceConfigurable extends BeanConfigurable<SpringBootEditorOptions> implements UnnamedConfigurable{

  public SpringBootEditorAppearanceConfigurable(SpringBootEditorOptions beanInstance) {
    super(beanInstance);
    // The first argument must match the bean property name in SpringBootEditorOptions, because
    // BeanConfigurable binds the checkbox to that property by name.
    checkBox("showAdditionalConfigNotification", "Show Spring Boot metadata panel");
  }

  public void apply() throws ConfigurationException {
    super.apply();

    // Without this refresh, panels already shown in open editors would keep their old visibility
    // until the editors update for some other reason.
    EditorNotifications.updateAll();
  }
}
