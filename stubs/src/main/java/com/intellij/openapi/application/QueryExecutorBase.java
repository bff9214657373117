// Stand-in for the host IDE's QueryExecutorBase: a search extension that adds results for the parameters of a query.
package com.intellij.openapi.application;

import com.intellij.util.Processor;
import com.intellij.util.QueryExecutor;

public abstract class QueryExecutorBase<Result, Params> implements QueryExecutor<Result, Params> {
  private final boolean myRequireReadAction;

  protected QueryExecutorBase(boolean requireReadAction) {
    myRequireReadAction = requireReadAction;
  }

  protected QueryExecutorBase() {
    this(false);
  }

  public boolean isRequireReadAction() {
    return myRequireReadAction;
  }

  /** Runs processQuery; answers false when the consumer stopped the search. */
  @Override
  public final boolean execute(Params queryParameters, Processor<? super Result> consumer) {
    boolean[] stopped = {false};
    Processor<Result> wrapper = result -> {
      if (stopped[0]) return false;
      if (!consumer.process(result)) stopped[0] = true;
      return !stopped[0];
    };
    processQuery(queryParameters, wrapper);
    return !stopped[0];
  }

  public abstract void processQuery(Params queryParameters, Processor<? super Result> consumer);
}
