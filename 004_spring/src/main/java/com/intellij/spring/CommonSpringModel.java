package com.intellij.spring;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiFile;
import com.intellij.spring.contexts.model.LocalModel;
import com.intellij.spring.contexts.model.visitors.CommonSpringModelVisitorContext;
import com.intellij.spring.contexts.model.visitors.SpringModelVisitors;
import com.intellij.spring.model.SpringBeanPointer;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A set of Spring beans: a configuration's own beans, or the beans of a whole context.
 */
public interface CommonSpringModel {
  /**
   * Every bean of the model, its related models included.
   */
  @NotNull
  Collection<SpringBeanPointer<?>> getAllCommonBeans();

  @Nullable
  Module getModule();

  /**
   * The files of the configuration elements of the local models that this model reaches.
   */
  @NotNull
  default Set<PsiFile> getConfigFiles() {
    Set<PsiFile> files = new LinkedHashSet<>();
    SpringModelVisitors.visitRelatedModels(this, CommonSpringModelVisitorContext.<PsiFile>context(files::add, (model, processor) -> {
      if (model instanceof LocalModel<?> localModel && localModel.getConfig().getContainingFile() != null) {
        processor.process(localModel.getConfig().getContainingFile());
      }
      return true;
    }));
    return files;
  }
}
