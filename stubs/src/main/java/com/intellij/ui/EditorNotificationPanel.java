// Stand-in for the host IDE's EditorNotificationPanel: a panel above an editor with a message, an icon and action links.
package com.intellij.ui;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class EditorNotificationPanel extends JPanel {
  private final JLabel myLabel = new JLabel();
  private final Map<String, Runnable> myActions = new LinkedHashMap<>();
  private Icon myIcon;

  public EditorNotificationPanel() {
    add(myLabel);
  }

  public EditorNotificationPanel text(String text) {
    myLabel.setText(text);
    return this;
  }

  public String getText() {
    return myLabel.getText();
  }

  public EditorNotificationPanel icon(Icon icon) {
    myIcon = icon;
    myLabel.setIcon(icon);
    return this;
  }

  public Icon getIcon() {
    return myIcon;
  }

  /** A link that runs the action when clicked; the stand-in keeps it under its text. */
  public HyperlinkLabel createActionLabel(String text, Runnable action) {
    myActions.put(text, action);
    HyperlinkLabel label = new HyperlinkLabel(text);
    add(label);
    return label;
  }

  public Map<String, Runnable> getActions() {
    return myActions;
  }
}
