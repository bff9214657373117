package com.intellij.spring.contexts.model;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.spring.contexts.model.graph.LocalModelDependency;
import com.intellij.util.PairProcessor;

/**
 * Adds models that an annotated configuration brings in by means the core does not know, such as
 * an enabling annotation of another framework.
 */
public abstract class LocalAnnotationModelDependentModelsProvider {
  public static final ExtensionPointName<LocalAnnotationModelDependentModelsProvider> EP_NAME =
    ExtensionPointName.create("com.intellij.spring.localAnnotationModelDependentModelsProvider");

  /**
   * Hands each dependent model and its link to the processor; returns false when the processor does.
   */
  public abstract boolean processCustomDependentLocalModels(LocalAnnotationModel localAnnotationModel,
                                                            PairProcessor<LocalModel, LocalModelDependency> processor);
}
