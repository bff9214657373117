package com.intellij.spring.contexts.model.visitors;

import com.intellij.spring.CommonSpringModel;
import com.intellij.util.Processor;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * One walk over a model and its related models: what to do at each model, and the models seen so
 * far, so that a model reachable along several paths is visited once.
 */
public final class CommonSpringModelVisitorContext<T> {
  /**
   * What a walk does at one model; returning false ends the walk.
   */
  @FunctionalInterface
  public interface Exec<T> {
    boolean run(@NotNull CommonSpringModel model, @NotNull Processor<? super T> processor);
  }

  private final Processor<? super T> myProcessor;
  private final Exec<T> myExec;
  private final Set<CommonSpringModel> myVisited = new HashSet<>();

  private CommonSpringModelVisitorContext(Processor<? super T> processor, Exec<T> exec) {
    myProcessor = processor;
    myExec = exec;
  }

  public static <T> CommonSpringModelVisitorContext<T> context(@NotNull Processor<? super T> processor, @NotNull Exec<T> exec) {
    return new CommonSpringModelVisitorContext<>(processor, exec);
  }

  /** Records the model as seen; false when it had been seen before. */
  boolean visit(@NotNull CommonSpringModel model) {
    return myVisited.add(model);
  }

  boolean run(@NotNull CommonSpringModel model) {
    return myExec.run(model, myProcessor);
  }
}
