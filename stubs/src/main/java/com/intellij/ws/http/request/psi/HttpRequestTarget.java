// Stand-in for the host IDE's HttpRequestTarget: the URL part of an HTTP request.
package com.intellij.ws.http.request.psi;

import com.intellij.psi.PsiElement;
import com.intellij.ws.http.request.HttpRequestVariableSubstitutor;

public interface HttpRequestTarget extends PsiElement {
  /** The path of the URL with its {{variables}} substituted; empty when the URL has no path. */
  String getHttpPath(HttpRequestVariableSubstitutor substitutor);
}
