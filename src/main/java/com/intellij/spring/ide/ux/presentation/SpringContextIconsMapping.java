/*
 * Exposes one icon constant, reusing the platform's forward action icon for parent contexts.
 */
package com.intellij.spring.ide.ux.presentation;

import com.intellij.icons.AllIcons;

import javax.swing.Icon;

public final class SpringContextIconsMapping {

  public static final Icon ParentContext = AllIcons.Actions.Forward;
}
