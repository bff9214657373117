// Stand-in for the host IDE's SearchRequestCollector: the further searches that a search asks for; the stand-in
// runs each query request as it is handed in.
package com.intellij.psi.search;

import java.util.ArrayList;
import java.util.List;

public class SearchRequestCollector {
  private final SearchSession mySession;
  private final List<QuerySearchRequest> myQueryRequests = new ArrayList<>();

  public SearchRequestCollector(SearchSession session) {
    mySession = session;
  }

  public SearchSession getSearchSession() {
    return mySession;
  }

  /** Runs the request's query and hands each result to its processor. */
  public void searchQuery(QuerySearchRequest request) {
    myQueryRequests.add(request);
    request.runQuery();
  }

  public List<QuerySearchRequest> getQueryRequests() {
    return myQueryRequests;
  }
}
