package com.intellij.spring.web.mvc.request;

import com.intellij.openapi.util.Pair;
import com.intellij.spring.web.mvc.jam.RequestMethod;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * An HTTP request to a mapped URL that a {@link RequestNavigator} sends: URL, method, query parameters and headers.
 */
public class NavigatorHttpRequest {
  private final String myUrl;
  private final RequestMethod myRequestMethod;
  private final List<Pair<String, String>> myParams;
  private final List<Pair<String, String>> myHeaders;

  public NavigatorHttpRequest(@NotNull String url,
                              @NotNull RequestMethod requestMethod,
                              @NotNull List<Pair<String, String>> params,
                              @NotNull List<Pair<String, String>> headers) {
    myUrl = url;
    myRequestMethod = requestMethod;
    myParams = List.copyOf(params);
    myHeaders = List.copyOf(headers);
  }

  @NotNull
  public String getUrl() {
    return myUrl;
  }

  @NotNull
  public RequestMethod getRequestMethod() {
    return myRequestMethod;
  }

  /**
   * The query parameters, name and value.
   */
  @NotNull
  public List<Pair<String, String>> getParams() {
    return myParams;
  }

  /**
   * The headers, name and value.
   */
  @NotNull
  public List<Pair<String, String>> getHeaders() {
    return myHeaders;
  }
}
