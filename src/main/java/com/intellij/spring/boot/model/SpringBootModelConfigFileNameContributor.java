package com.intellij.spring.boot.model;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import com.intellij.spring.facet.SpringFileSet;
import com.intellij.spring.facet.beans.CustomSetting;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * An extension (com.intellij.spring.boot.modelConfigFileNameContributor) that names a kind of Spring Boot configuration
 * files: the base name of its files (a setting of the Spring facet, "application" by default), a setting for further
 * files at custom locations, and how the facet presents these settings.
 */
public abstract class SpringBootModelConfigFileNameContributor {
  public static final ExtensionPointName<SpringBootModelConfigFileNameContributor> EP_NAME =
    ExtensionPointName.create("com.intellij.spring.boot.modelConfigFileNameContributor");

  private final CustomSettingDescriptor myCustomNameSettingDescriptor;
  private final CustomSettingDescriptor myCustomFilesSettingDescriptor;
  private final CustomizationPresentation myCustomizationPresentation;

  protected SpringBootModelConfigFileNameContributor(@NotNull CustomSettingDescriptor customNameSettingDescriptor,
                                                     @NotNull CustomSettingDescriptor customFilesSettingDescriptor,
                                                     @NotNull CustomizationPresentation customizationPresentation) {
    myCustomNameSettingDescriptor = customNameSettingDescriptor;
    myCustomFilesSettingDescriptor = customFilesSettingDescriptor;
    myCustomizationPresentation = customizationPresentation;
  }

  public @NotNull CustomSettingDescriptor getCustomNameSettingDescriptor() {
    return myCustomNameSettingDescriptor;
  }

  public @NotNull CustomSettingDescriptor getCustomFilesSettingDescriptor() {
    return myCustomFilesSettingDescriptor;
  }

  public @NotNull CustomizationPresentation getCustomizationPresentation() {
    return myCustomizationPresentation;
  }

  /** The base name of the files unless the facet's setting changes it ("application"). */
  public @NotNull String getDefaultConfigName() {
    return myCustomNameSettingDescriptor.defaultValue();
  }

  public abstract @NotNull Icon getFileIcon();

  /** Whether the file set holds files of this kind. */
  public abstract boolean accept(SpringFileSet set);

  /** Whether modules of this kind have such files. */
  public abstract boolean accept(Module module);

  /** A setting of the Spring facet: its key, its label and its value when not set. */
  public record CustomSettingDescriptor(@NotNull Key<CustomSetting.STRING> key, @NotNull String description, @NotNull String defaultValue) {
    public @NotNull CustomSetting.STRING createCustomSetting() {
      return new CustomSetting.STRING(key, description, defaultValue);
    }
  }

  /** How the facet shows the customization: the name of the property it stands for and a title. */
  public record CustomizationPresentation(@NotNull String customizationName, @NotNull String title) {
  }
}
