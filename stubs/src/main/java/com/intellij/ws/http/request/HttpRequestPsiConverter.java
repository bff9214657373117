// Stand-in for the host IDE's HttpRequestPsiConverter: writes a REST client request as the text of an HTTP request file.
package com.intellij.ws.http.request;

import com.intellij.ws.rest.client.RestClientRequest;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class HttpRequestPsiConverter {
  private HttpRequestPsiConverter() {
  }

  /** The line that separates two requests of a file. */
  public static String getSeparator() {
    return "###";
  }

  /** {@code METHOD url?name=value...}, then one {@code Name: value} line per header. */
  public static String toPsiHttpRequest(RestClientRequest request) {
    StringBuilder text = new StringBuilder();
    text.append(request.httpMethod).append(' ').append(request.urlBase == null ? "" : request.urlBase)
      .append(request.urlPath == null ? "" : request.urlPath);
    if (request.parametersEnabled && request.parameters != null && !request.parameters.isEmpty()) {
      String separator = "?";
      for (RestClientRequest.KeyValuePair parameter : request.parameters) {
        text.append(separator).append(URLEncoder.encode(parameter.getKey(), StandardCharsets.UTF_8)).append('=')
          .append(URLEncoder.encode(parameter.getValue(), StandardCharsets.UTF_8));
        separator = "&";
      }
    }
    text.append('\n');
    if (request.headers != null) {
      for (RestClientRequest.KeyValuePair header : request.headers) {
        text.append(header.getKey()).append(": ").append(header.getValue()).append('\n');
      }
    }
    return text.toString();
  }
}
