// Stand-in for the host IDE's HttpRequestVariableSubstitutor: replaces the {{variables}} of an HTTP request by their values.
package com.intellij.ws.http.request;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HttpRequestVariableSubstitutor {
  private static final Pattern VARIABLE = Pattern.compile("\\{\\{\\s*([^}\\s]+)\\s*}}");

  private final Map<String, String> myValues;

  private HttpRequestVariableSubstitutor(Map<String, String> values) {
    myValues = Map.copyOf(values);
  }

  /** A substitutor that knows no variable: every {{variable}} is left as written. */
  public static HttpRequestVariableSubstitutor empty() {
    return new HttpRequestVariableSubstitutor(Map.of());
  }

  public String substitute(String text) {
    Matcher matcher = VARIABLE.matcher(text);
    StringBuilder result = new StringBuilder();
    while (matcher.find()) {
      String value = myValues.get(matcher.group(1));
      matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : matcher.group()));
    }
    matcher.appendTail(result);
    return result.toString();
  }
}
