// Stand-in for the host IDE's RestClientRequest: a request of the REST client: method, URL, headers and parameters.
package com.intellij.ws.rest.client;

import java.util.ArrayList;
import java.util.List;

public class RestClientRequest {
  public String httpMethod = "GET";
  public String urlBase = "";
  public String urlPath = "";
  public List<KeyValuePair> headers = new ArrayList<>();
  public boolean parametersEnabled;
  public List<KeyValuePair> parameters = new ArrayList<>();

  /** A header or parameter: name and value. */
  public static class KeyValuePair {
    private final String myKey;
    private final String myValue;

    public KeyValuePair(String key, String value) {
      myKey = key;
      myValue = value;
    }

    public String getKey() {
      return myKey;
    }

    public String getValue() {
      return myValue;
    }
  }
}
