/*
 * Contributes Spring Boot application configuration file naming to the Spring facet. It defines
 * two string settings: the base config name, which defaults to "application", and extra config
 * file locations, which default to empty. Both are shown under a "spring.config.name"
 * presentation. The contributor applies only to autodetected file sets whose id starts with
 * "spring_boot_", and it accepts every module.
 */
package com.intellij.spring.boot.model;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import com.intellij.spring.boot.SpringBootApiIcons;
import com.intellij.spring.boot.bundle.LocalInspectionsBundle;
import com.intellij.spring.facet.SpringFileSet;
import com.intellij.spring.facet.beans.CustomSetting;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public class SpringBootApplicationConfigFileNameContributor extends SpringBootModelConfigFileNameContributor {
  /**
   * Keys under which the two custom settings are stored; the constructor pairs each key with its
   * label and default value.
   */
  public static final Key<CustomSetting.STRING> SPRING_CONFIG_NAME_CUSTOM_SETTING_ID = Key.create("spring_boot_spring_config_name");
  public static final Key<CustomSetting.STRING> SPRING_CONFIG_CUSTOM_FILES_ID = Key.create("spring_boot_spring_config_custom_files");

  SpringBootApplicationConfigFileNameContributor() {
    super(new CustomSettingDescriptor(SPRING_CONFIG_NAME_CUSTOM_SETTING_ID, LocalInspectionsBundle.getSpringMessage("spring_boot_0_value", "spring.config.name"),
                                      "application"),
          new CustomSettingDescriptor(SPRING_CONFIG_CUSTOM_FILES_ID, LocalInspectionsBundle.getSpringMessage("spring_boot_custom_bootstrap_config_files_location"),
                                      ""),
          new CustomizationPresentation("spring.config.name", LocalInspectionsBundle.getSpringMessage("application_configuration_files")));
  }

  @NotNull
  @Override
  public Icon getFileIcon() {
    return SpringBootApiIcons.SpringBoot;
  }

  @Override
  public boolean accept(SpringFileSet set) {
    // File sets set up by hand are rejected, as are autodetected sets whose ids lack the Spring
    // Boot prefix.
    return set.isAutodetected() && set.getId().startsWith("spring_boot_");
  }

  @Override
  public boolean accept(Module module) {
    return true;
  }
}
