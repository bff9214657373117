// Stand-in for the host IDE's PatternDescriptor: one entry of the "generate pattern" menu, under its parent entry.
package com.intellij.codeInsight.generation;

import com.intellij.openapi.actionSystem.DataContext;

import javax.swing.Icon;

public abstract class PatternDescriptor {
  /** The parent id of the entries at the top of the menu. */
  public static final String ROOT = "root";

  public abstract String getId();

  public abstract String getParentId();

  public abstract String getName();

  public abstract Icon getIcon();

  /** Runs the entry in the context of the action. */
  public abstract void actionPerformed(DataContext context);
}
