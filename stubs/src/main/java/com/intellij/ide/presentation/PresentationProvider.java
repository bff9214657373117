// Stand-in for the host IDE's PresentationProvider: name, icon and type name of a model object; nothing by default.
package com.intellij.ide.presentation;

import javax.swing.Icon;

public abstract class PresentationProvider<T> {
  public String getName(T t) {
    return null;
  }

  public Icon getIcon(T t) {
    return null;
  }

  public String getTypeName(T t) {
    return null;
  }
}
