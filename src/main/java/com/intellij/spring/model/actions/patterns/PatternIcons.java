package com.intellij.spring.model.actions.patterns;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

/**
 * Icons of the groups of the "generate pattern" menu.
 */
public final class PatternIcons {
  public static final Icon DATA_ACCESS_GROUP_ICON = IconLoader.getIcon("/icons/spring/patterns/dataAccessGroup.svg", PatternIcons.class);

  private PatternIcons() {
  }
}
