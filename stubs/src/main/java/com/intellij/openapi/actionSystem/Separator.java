// Stand-in for the host IDE's Separator: a line, with an optional title, between the actions of a group.
package com.intellij.openapi.actionSystem;

public final class Separator extends AnAction {
  private static final Separator ourInstance = new Separator(null);

  private final String myText;

  public Separator() {
    this(null);
  }

  public Separator(String text) {
    myText = text;
  }

  public static Separator getInstance() {
    return ourInstance;
  }

  /** A separator with the title; an empty or null title gives the plain one. */
  public static Separator create(String text) {
    return text == null || text.isEmpty() ? ourInstance : new Separator(text);
  }

  public String getText() {
    return myText;
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
  }
}
