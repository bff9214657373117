// Stand-in for the host IDE's HttpRequestLanguage: the language of HTTP request files (.http).
package com.intellij.ws.http.request;

import com.intellij.lang.Language;

public final class HttpRequestLanguage extends Language {
  public static final HttpRequestLanguage INSTANCE = new HttpRequestLanguage();

  private HttpRequestLanguage() {
    super("HTTP Request");
  }
}
