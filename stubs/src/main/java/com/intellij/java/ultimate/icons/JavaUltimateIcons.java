// Stand-in for the host IDE's JavaUltimateIcons: the icons of the Java enterprise support; blank here, one per name.
package com.intellij.java.ultimate.icons;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

public final class JavaUltimateIcons {
  private JavaUltimateIcons() {
  }

  public static final class Cdi {
    public static final Icon Event = IconManager.getInstance().getIcon("javaee/cdi/event.svg");

    private Cdi() {
    }
  }
}
