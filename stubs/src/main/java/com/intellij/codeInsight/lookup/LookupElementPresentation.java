// Stand-in for the host IDE's LookupElementPresentation: how a completion variant is shown (texts, icon, colours).
package com.intellij.codeInsight.lookup;

import java.awt.Color;

import javax.swing.Icon;

public class LookupElementPresentation {
  private Icon myIcon;
  private Icon myTypeIcon;
  private String myItemText;
  private final StringBuilder myTailText = new StringBuilder();
  private boolean myTailGrayed;
  private Color myTailForeground;
  private String myTypeText;
  private boolean myTypeGrayed;
  private boolean myStrikeout;
  private boolean myItemTextBold;
  private Color myItemTextForeground;

  public Icon getIcon() {
    return myIcon;
  }

  public void setIcon(Icon icon) {
    myIcon = icon;
  }

  public String getItemText() {
    return myItemText;
  }

  public void setItemText(String text) {
    myItemText = text;
  }

  public void setItemText(String text, boolean strikeout, boolean bold) {
    myItemText = text;
    myStrikeout = strikeout;
    myItemTextBold = bold;
  }

  public String getTailText() {
    return myTailText.length() == 0 ? null : myTailText.toString();
  }

  public void setTailText(String text) {
    setTailText(text, false);
  }

  public void setTailText(String text, boolean grayed) {
    myTailText.setLength(0);
    if (text != null) myTailText.append(text);
    myTailGrayed = grayed;
  }

  public void setTailText(String text, Color foreground) {
    setTailText(text, false);
    myTailForeground = foreground;
  }

  public void appendTailText(String text, boolean grayed) {
    myTailText.append(text);
    // Once any appended piece is grayed, the whole tail is grayed, while the platform keeps the
    // flag for each piece.
    myTailGrayed |= grayed;
  }

  public boolean isTailGrayed() {
    return myTailGrayed;
  }

  public Color getTailForeground() {
    return myTailForeground;
  }

  public String getTypeText() {
    return myTypeText;
  }

  public void setTypeText(String text) {
    myTypeText = text;
  }

  public void setTypeText(String text, Icon icon) {
    myTypeText = text;
    myTypeIcon = icon;
  }

  public Icon getTypeIcon() {
    return myTypeIcon;
  }

  public boolean isTypeGrayed() {
    return myTypeGrayed;
  }

  public void setTypeGrayed(boolean grayed) {
    myTypeGrayed = grayed;
  }

  public boolean isStrikeout() {
    return myStrikeout;
  }

  public void setStrikeout(boolean strikeout) {
    myStrikeout = strikeout;
  }

  public boolean isItemTextBold() {
    return myItemTextBold;
  }

  public void setItemTextBold(boolean bold) {
    myItemTextBold = bold;
  }

  public Color getItemTextForeground() {
    return myItemTextForeground;
  }

  public void setItemTextForeground(Color color) {
    myItemTextForeground = color;
  }
}
