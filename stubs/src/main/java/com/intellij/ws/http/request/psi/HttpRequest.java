// Stand-in for the host IDE's HttpRequest: one request of an HTTP request file (method, target, headers, body).
package com.intellij.ws.http.request.psi;

import com.intellij.psi.NavigatablePsiElement;
import com.intellij.ws.http.request.HttpRequestVariableSubstitutor;

public interface HttpRequest extends NavigatablePsiElement {
  /** The request's URL with its {{variables}} substituted; null when it has none. */
  String getHttpUrl(HttpRequestVariableSubstitutor substitutor);

  HttpRequestTarget getRequestTarget();
}
