package com.intellij.spring.model.custom;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.spring.contexts.model.LocalModel;
import com.intellij.spring.model.CommonSpringBean;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * Finds the beans that a local model's configuration element brings in by rules of its own, besides
 * those it declares.
 */
public abstract class CustomLocalComponentsDiscoverer {
  public static final ExtensionPointName<CustomLocalComponentsDiscoverer> EP_NAME =
    ExtensionPointName.create("com.intellij.spring.customLocalComponentsDiscoverer");

  @NotNull
  public abstract Collection<CommonSpringBean> getCustomComponents(@NotNull LocalModel<?> localModel);
}
