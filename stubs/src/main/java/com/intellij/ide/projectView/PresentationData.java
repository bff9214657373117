// Stand-in for the host IDE's PresentationData: how a tree node shows: its text fragments with their styles, icon, location and tooltip.
package com.intellij.ide.projectView;

import com.intellij.navigation.ItemPresentation;
import com.intellij.ui.SimpleTextAttributes;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;

public class PresentationData implements ItemPresentation {
  private final List<Fragment> myFragments = new ArrayList<>();
  private String myPresentableText;
  private String myLocationString;
  private String myTooltip;
  private Icon myIcon;

  public PresentationData() {
  }

  /**
   * The attributes key is ignored here, while the IDE's PresentationData keeps it as the key of
   * the text's attributes.
   */
  public PresentationData(String presentableText, String locationString, Icon icon, Object attributesKey) {
    myPresentableText = presentableText;
    myLocationString = locationString;
    myIcon = icon;
  }

  /** Appends a text fragment with its style. */
  public void addText(String text, SimpleTextAttributes attributes) {
    myFragments.add(new Fragment(text, attributes));
  }

  public List<Fragment> getColoredText() {
    return List.copyOf(myFragments);
  }

  public void clearText() {
    myFragments.clear();
  }

  /** The text set as such, else the fragments joined. */
  @Override
  public String getPresentableText() {
    if (myPresentableText != null) return myPresentableText;
    if (myFragments.isEmpty()) return null;
    StringBuilder text = new StringBuilder();
    for (Fragment fragment : myFragments) text.append(fragment.text());
    return text.toString();
  }

  public void setPresentableText(String presentableText) {
    myPresentableText = presentableText;
  }

  @Override
  public String getLocationString() {
    return myLocationString;
  }

  public void setLocationString(String locationString) {
    myLocationString = locationString;
  }

  @Override
  public Icon getIcon(boolean unused) {
    return myIcon;
  }

  public void setIcon(Icon icon) {
    myIcon = icon;
  }

  public String getTooltip() {
    return myTooltip;
  }

  public void setTooltip(String tooltip) {
    myTooltip = tooltip;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PresentationData other && myFragments.equals(other.myFragments) &&
           Objects.equals(myPresentableText, other.myPresentableText) && Objects.equals(myLocationString, other.myLocationString) &&
           Objects.equals(myIcon, other.myIcon) && Objects.equals(myTooltip, other.myTooltip);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myFragments, myPresentableText, myLocationString);
  }

  /** One piece of the node's text. */
  public record Fragment(String text, SimpleTextAttributes attributes) {
  }
}
