package com.intellij.spring;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.contexts.model.impl.CombinedSpringModelImpl;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Finds contexts that no configuration names, such as the one an application class starts. An implementation
 * overrides one of the two forms of {@link #getAutodetectedModels}: each form is answered through the other.
 */
public interface SpringAutodetectedModelsSearcher {
  ExtensionPointName<SpringAutodetectedModelsSearcher> EP_NAME = ExtensionPointName.create("com.intellij.spring.autodetectedModelsSearcher");

  /**
   * The contexts found in the module, as seen from the context module. By default the models of the one-argument form
   * for the module: each context kept as it is, the other models joined into one context of the module.
   */
  @NotNull
  default Set<SpringModel> getAutodetectedModels(@NotNull Module module, @NotNull Module contextModule) {
    Set<SpringModel> contexts = new LinkedHashSet<>();
    Set<CommonSpringModel> others = new LinkedHashSet<>();
    for (CommonSpringModel model : getAutodetectedModels(module)) {
      if (model instanceof SpringModel springModel) {
        contexts.add(springModel);
      }
      else {
        others.add(model);
      }
    }
    if (!others.isEmpty()) contexts.add(new CombinedSpringModelImpl(others, module));
    return contexts;
  }

  /**
   * The models found in the module. By default the contexts of the two-argument form, the module seen from itself.
   */
  @NotNull
  default Set<CommonSpringModel> getAutodetectedModels(@NotNull Module module) {
    return new LinkedHashSet<>(getAutodetectedModels(module, module));
  }
}
