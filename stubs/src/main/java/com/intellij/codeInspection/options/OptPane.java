// Stand-in for the host IDE's OptPane: the declarative description of an inspection's options pane.
package com.intellij.codeInspection.options;

import java.util.List;

public record OptPane(List<OptRegularComponent> components) {
  public static final OptPane EMPTY = new OptPane(List.of());

  public static OptPane pane(OptRegularComponent... components) {
    return new OptPane(List.of(components));
  }

  /** A list of strings edited by the user, bound to the option of the given id. */
  public static OptStringList stringList(String bindId, String label) {
    return new OptStringList(bindId, label);
  }

  public interface OptRegularComponent {
  }

  public record OptStringList(String bindId, String label) implements OptRegularComponent {
  }
}
