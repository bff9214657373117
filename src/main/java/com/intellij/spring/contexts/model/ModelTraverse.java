package com.intellij.spring.contexts.model;

import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.contexts.model.visitors.SpringModelVisitors;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Walks a model and the models related to it, level by level.
 */
public final class ModelTraverse {
  private ModelTraverse() {
  }

  /**
   * Visits the model, then the models one step away from it, then those two steps away, each model
   * once; the visitor's answer decides whether the walk goes into a model's related models or ends.
   */
  public static void traverseModelBreadthFirst(@NotNull CommonSpringModel model,
                                               @NotNull Function<? super CommonSpringModel, Direction> visitor) {
    Set<CommonSpringModel> visited = new HashSet<>();
    Deque<CommonSpringModel> queue = new ArrayDeque<>();
    queue.add(model);
    visited.add(model);
    while (!queue.isEmpty()) {
      CommonSpringModel current = queue.poll();
      Direction direction = visitor.apply(current);
      if (direction == Direction.STOP) return;
      if (direction == Direction.SKIP_CHILDREN) continue;
      for (CommonSpringModel related : SpringModelVisitors.getRelatedModels(current)) {
        if (visited.add(related)) queue.add(related);
      }
    }
  }
}
