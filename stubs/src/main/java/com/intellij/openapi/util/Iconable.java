// Stand-in for the host IDE's Iconable: something that has an icon, asked for with flags.
package com.intellij.openapi.util;

import javax.swing.Icon;

public interface Iconable {
  int ICON_FLAG_VISIBILITY = 0x0001;
  int ICON_FLAG_READ_STATUS = 0x0002;

  Icon getIcon(int flags);

  /** The flags an icon is asked for with (visibility, read status). */
  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.CLASS)
  @interface IconFlags {
  }
}
