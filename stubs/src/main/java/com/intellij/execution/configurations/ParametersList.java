// Stand-in for the host IDE's ParametersList: the arguments of a command line.
package com.intellij.execution.configurations;

import java.util.ArrayList;
import java.util.List;

public class ParametersList {
  private final List<String> myParameters = new ArrayList<>();

  public void add(String parameter) {
    myParameters.add(parameter);
  }

  public void addAll(String... parameters) {
    myParameters.addAll(List.of(parameters));
  }

  public void addAll(List<String> parameters) {
    myParameters.addAll(parameters);
  }

  /** Adds the arguments of a text written on a command line (split at spaces, quotes keep spaces). */
  public void addParametersString(String parameters) {
    if (parameters == null) return;
    StringBuilder current = new StringBuilder();
    boolean quoted = false;
    boolean any = false;
    for (char c : parameters.toCharArray()) {
      if (c == '"') {
        quoted = !quoted;
        any = true;
      }
      else if (Character.isWhitespace(c) && !quoted) {
        if (any) myParameters.add(current.toString());
        current.setLength(0);
        any = false;
      }
      else {
        current.append(c);
        any = true;
      }
    }
    if (any) myParameters.add(current.toString());
  }

  public List<String> getList() {
    return List.copyOf(myParameters);
  }

  public String getParametersString() {
    return String.join(" ", myParameters);
  }

  public boolean hasParameter(String parameter) {
    return myParameters.contains(parameter);
  }
}
