// Stand-in for the host IDE's ContentManager: the contents of a tool window, in the order they were added.
package com.intellij.ui.content;

import java.util.ArrayList;
import java.util.List;

public class ContentManager {
  private final List<Content> myContents = new ArrayList<>();

  public void addContent(Content content) {
    myContents.add(content);
  }

  public Content[] getContents() {
    return myContents.toArray(new Content[0]);
  }
}
