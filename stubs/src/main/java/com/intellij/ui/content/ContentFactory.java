// Stand-in for the host IDE's ContentFactory: makes the contents of tool windows.
package com.intellij.ui.content;

import javax.swing.JComponent;

public class ContentFactory {
  private static final ContentFactory ourInstance = new ContentFactory();

  public static ContentFactory getInstance() {
    return ourInstance;
  }

  /** A content that shows the component under the display name. */
  public Content createContent(JComponent component, String displayName, boolean isLockable) {
    return new Content(component, displayName);
  }
}
