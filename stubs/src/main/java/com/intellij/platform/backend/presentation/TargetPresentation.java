// Stand-in for the host IDE's TargetPresentation: how a target shows in a chooser: its text, icon and the text of its container.
package com.intellij.platform.backend.presentation;

import javax.swing.Icon;

/**
 * Describes a chooser target by its text, icon, container text and location text. Presentations
 * built here compare by identity, unlike the platform's, which compare by value.
 */
public interface TargetPresentation {
  String getPresentableText();

  Icon getIcon();

  String getContainerText();

  String getLocationText();

  static Builder builder(String presentableText) {
    return new Builder(presentableText, null, null, null);
  }

  /** Builds a presentation; each step answers a new builder. */
  final class Builder {
    private final String myText;
    private final Icon myIcon;
    private final String myContainerText;
    private final String myLocationText;

    private Builder(String text, Icon icon, String containerText, String locationText) {
      myText = text;
      myIcon = icon;
      myContainerText = containerText;
      myLocationText = locationText;
    }

    public Builder icon(Icon icon) {
      return new Builder(myText, icon, myContainerText, myLocationText);
    }

    public Builder containerText(String text) {
      return new Builder(myText, myIcon, text, myLocationText);
    }

    public Builder locationText(String text) {
      return new Builder(myText, myIcon, myContainerText, text);
    }

    public TargetPresentation presentation() {
      String text = myText;
      Icon icon = myIcon;
      String container = myContainerText;
      String location = myLocationText;
      return new TargetPresentation() {
        @Override
        public String getPresentableText() {
          return text;
        }

        @Override
        public Icon getIcon() {
          return icon;
        }

        @Override
        public String getContainerText() {
          return container;
        }

        @Override
        public String getLocationText() {
          return location;
        }

        @Override
        public String toString() {
          return text;
        }
      };
    }
  }
}
