// Stand-in for the host IDE's QueryExecutor: one contributor of results to a query.
package com.intellij.util;

public interface QueryExecutor<Result, Param> {
  /** Feeds the results for the parameters to the consumer; false when the consumer asked to stop. */
  boolean execute(Param queryParameters, Processor<? super Result> consumer);
}
