// Stand-in for the host IDE's ToolWindow: a tool window of an id with its contents (headless: nothing is shown).
package com.intellij.openapi.wm;

import com.intellij.ui.content.ContentManager;

public class ToolWindow {
  private final String myId;
  private final ContentManager myContentManager = new ContentManager();

  public ToolWindow(String id) {
    myId = id;
  }

  public String getId() {
    return myId;
  }

  public ContentManager getContentManager() {
    return myContentManager;
  }
}
