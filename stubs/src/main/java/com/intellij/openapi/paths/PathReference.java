// Stand-in for the host IDE's PathReference: a path written in a file, which subclasses may resolve to an element.
package com.intellij.openapi.paths;

import com.intellij.psi.PsiElement;
import com.intellij.util.Function;

import javax.swing.Icon;

public class PathReference {
  private final String myPath;
  private final Function<? super PathReference, ? extends Icon> myIcon;

  public PathReference(String path, Function<? super PathReference, ? extends Icon> icon) {
    myPath = path;
    myIcon = icon;
  }

  public String getPath() {
    return myPath;
  }

  /** The path without its query ({@code ?...}) and anchor ({@code #...}). */
  public String getTrimmedPath() {
    int end = myPath.length();
    for (char c : new char[]{'?', '#'}) {
      int i = myPath.indexOf(c);
      if (i >= 0 && i < end) end = i;
    }
    return myPath.substring(0, end);
  }

  public Icon getIcon() {
    return myIcon == null ? null : myIcon.fun(this);
  }

  /** The element the path stands for; a plain path reference knows none. */
  public PsiElement resolve() {
    return null;
  }
}
