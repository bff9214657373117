// Stand-in for the host IDE's QuerySearchRequest: a query whose results go to a processor with a request collector.
package com.intellij.psi.search;

import com.intellij.util.PairProcessor;
import com.intellij.util.Query;

public final class QuerySearchRequest {
  public final Query<Object> query;
  public final SearchRequestCollector collector;
  public final PairProcessor<Object, ? super SearchRequestCollector> processor;

  @SuppressWarnings("unchecked")
  public <T> QuerySearchRequest(Query<T> query, SearchRequestCollector collector, boolean inReadAction,
                                PairProcessor<? super T, ? super SearchRequestCollector> processor) {
    this.query = (Query<Object>)query;
    this.collector = collector;
    this.processor = (PairProcessor<Object, ? super SearchRequestCollector>)processor;
  }

  public boolean runQuery() {
    return query.forEach((com.intellij.util.Processor<Object>)result -> processor.process(result, collector));
  }
}
