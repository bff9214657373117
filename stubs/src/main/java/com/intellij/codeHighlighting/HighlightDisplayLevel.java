// Stand-in for the host IDE's HighlightDisplayLevel: how an inspection's problems are shown (error, warning ...).
package com.intellij.codeHighlighting;

public final class HighlightDisplayLevel {
  public static final HighlightDisplayLevel ERROR = new HighlightDisplayLevel("ERROR");
  public static final HighlightDisplayLevel WARNING = new HighlightDisplayLevel("WARNING");
  public static final HighlightDisplayLevel WEAK_WARNING = new HighlightDisplayLevel("WEAK WARNING");
  public static final HighlightDisplayLevel DO_NOT_SHOW = new HighlightDisplayLevel("INFORMATION");

  /**
   * Holds only a name; the platform's levels also give severity and icon.
   */
  private final String myName;

  private HighlightDisplayLevel(String name) {
    myName = name;
  }

  public String getName() {
    return myName;
  }

  @Override
  public String toString() {
    return myName;
  }
}
