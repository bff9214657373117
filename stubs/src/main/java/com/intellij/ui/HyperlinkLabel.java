// Stand-in for the host IDE's HyperlinkLabel: a label that shows a link text and knows the address it opens.
package com.intellij.ui;

import javax.swing.JLabel;

public class HyperlinkLabel extends JLabel {
  private String myTarget;

  public HyperlinkLabel() {
  }

  public HyperlinkLabel(String text) {
    setHyperlinkText(text);
  }

  public void setHyperlinkText(String text) {
    setText(text);
  }

  public void setHyperlinkTarget(String url) {
    myTarget = url;
  }

  public String getHyperlinkTarget() {
    return myTarget;
  }
}
