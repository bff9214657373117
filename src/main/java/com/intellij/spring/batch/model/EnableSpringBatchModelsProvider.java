/*
 * Links a Spring model whose config class is the EnableBatchProcessing annotation to a model built
 * from the SimpleBatchConfiguration library class, reported as an import. Each guard that fails
 * returns true, so nothing is added and the caller goes on.
 */
package com.intellij.spring.batch.model;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.spring.SpringLocalModelFactory;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.contexts.model.LocalAnnotationModelDependentModelsProvider;
import com.intellij.spring.contexts.model.LocalModel;
import com.intellij.spring.contexts.model.graph.LocalModelDependency;
import com.intellij.spring.contexts.model.graph.LocalModelDependencyType;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.util.PairProcessor;

public class EnableSpringBatchModelsProvider extends LocalAnnotationModelDependentModelsProvider {

  @Override
  public boolean processCustomDependentLocalModels(LocalAnnotationModel localAnnotationModel,
                                                   PairProcessor<LocalModel, LocalModelDependency> processor) {
    Module module = localAnnotationModel.getModule();
    // Without a module the library class cannot be looked up.
    if (module == null){
      return true;
    }
    // Only a model whose config has exactly this qualified name gets the extra dependency.
    if (!"org.springframework.batch.core.configuration.annotation.EnableBatchProcessing".equals(localAnnotationModel.getConfig().getQualifiedName())){
      return true;
    }
    PsiClass batchSimpleConfiguration = SpringCommonUtils.findLibraryClass(module, "org.springframework.batch.core.configuration.annotation.SimpleBatchConfiguration");
    // The lookup returned nothing in this module, so there is no model to add.
    if (batchSimpleConfiguration == null){
      return true;
    }
    // Passes the caller model's active profiles so both models use the same profiles.
    LocalAnnotationModel model =
      SpringLocalModelFactory.getInstance().getOrCreateLocalAnnotationModel(batchSimpleConfiguration, module, localAnnotationModel.getActiveProfiles());
    // The processor's own result is returned to the caller unchanged.
    return processor.process(model, LocalModelDependency.create(LocalModelDependencyType.IMPORT, batchSimpleConfiguration));
  }
}
