// Stand-in for the host IDE's Advertiser: the hint line at the bottom of a popup showing one advertisement text at a time.
package com.intellij.util.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class Advertiser {
  private final JPanel myComponent = new JPanel(new BorderLayout());
  private final JLabel myLabel = new JLabel();
  private final List<String> myTexts = new ArrayList<>();

  public Advertiser() {
    myComponent.add(myLabel, BorderLayout.CENTER);
  }

  /** Adds the text; the first one added is shown. */
  public void addAdvertisement(String text, Icon icon) {
    myTexts.add(text);
    if (myTexts.size() == 1) {
      myLabel.setText(text);
      myLabel.setIcon(icon);
      Font font = adFont();
      if (font != null) myLabel.setFont(font);
    }
  }

  public List<String> getAdvertisements() {
    return List.copyOf(myTexts);
  }

  public JComponent getAdComponent() {
    return myComponent;
  }

  /** The font of the texts; null keeps the label's. */
  protected Font adFont() {
    return null;
  }

  public void setBackground(Color background) {
    myComponent.setBackground(background);
  }

  public Color getBackground() {
    return myComponent.getBackground();
  }

  public void setForeground(Color foreground) {
    myLabel.setForeground(foreground);
  }

  public Color getForeground() {
    return myLabel.getForeground();
  }

  public void setBorder(Border border) {
    myComponent.setBorder(border);
  }

  public Border getBorder() {
    return myComponent.getBorder();
  }
}
