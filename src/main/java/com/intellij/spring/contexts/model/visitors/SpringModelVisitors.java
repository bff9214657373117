package com.intellij.spring.contexts.model.visitors;

import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.contexts.model.CombinedSpringModel;
import com.intellij.spring.contexts.model.LocalModel;
import com.intellij.spring.contexts.model.SpringModel;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Walks a model and, depth first, every model related to it.
 */
public final class SpringModelVisitors {
  private SpringModelVisitors() {
  }

  /**
   * Runs the context's action on the model and on each related model once; false when an action
   * ended the walk.
   */
  public static <T> boolean visitRelatedModels(@NotNull CommonSpringModel model, @NotNull CommonSpringModelVisitorContext<T> context) {
    if (!context.visit(model)) return true;
    if (!context.run(model)) return false;
    for (CommonSpringModel related : getRelatedModels(model)) {
      if (!visitRelatedModels(related, context)) return false;
    }
    return true;
  }

  /**
   * The models one step away: a context's related models and the contexts it depends on, a combined model's parts, a local
   * model's imports and scans.
   */
  @NotNull
  public static Collection<? extends CommonSpringModel> getRelatedModels(@NotNull CommonSpringModel model) {
    if (model instanceof SpringModel springModel) {
      Set<CommonSpringModel> related = new LinkedHashSet<>(springModel.getRelatedModels());
      related.addAll(springModel.getDependencies());
      return related;
    }
    if (model instanceof CombinedSpringModel combinedModel) return combinedModel.getUnderlyingModels();
    if (model instanceof LocalModel<?> localModel) return localModel.getRelatedLocalModels();
    return List.of();
  }
}
