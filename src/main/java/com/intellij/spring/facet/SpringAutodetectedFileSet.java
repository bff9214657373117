package com.intellij.spring.facet;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * A file set that the plug-in finds by itself, shown with its own icon.
 */
public abstract class SpringAutodetectedFileSet extends SpringFileSet {
  @NotNull private final Icon myIcon;

  protected SpringAutodetectedFileSet(@NonNls @NotNull String id, @NotNull String name, @NotNull SpringFacet facet, @NotNull Icon icon) {
    super(SpringFileSetData.create(id, name), facet);
    myIcon = icon;
  }

  @Override
  @NotNull
  public Icon getIcon() {
    return myIcon;
  }

  @Override
  public boolean isAutodetected() {
    return true;
  }
}
