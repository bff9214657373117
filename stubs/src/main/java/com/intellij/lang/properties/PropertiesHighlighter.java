// Stand-in for the host IDE's PropertiesHighlighter: the colour keys of the parts of a .properties file.
package com.intellij.lang.properties;

import com.intellij.openapi.editor.colors.TextAttributesKey;

/**
 * Only holds the colour keys; unlike the IDE's class, this stub maps no tokens to them and
 * highlights nothing.
 */
public class PropertiesHighlighter {
  public static final TextAttributesKey PROPERTY_KEY = PropertiesComponent.PROPERTY_KEY.getTextAttributesKey();
  public static final TextAttributesKey PROPERTY_VALUE = PropertiesComponent.PROPERTY_VALUE.getTextAttributesKey();
  public static final TextAttributesKey PROPERTY_COMMENT = PropertiesComponent.PROPERTY_COMMENT.getTextAttributesKey();
  public enum PropertiesComponent {
    PROPERTY_KEY(TextAttributesKey.createTextAttributesKey("PROPERTIES.KEY")),
    PROPERTY_VALUE(TextAttributesKey.createTextAttributesKey("PROPERTIES.VALUE")),
    PROPERTY_COMMENT(TextAttributesKey.createTextAttributesKey("PROPERTIES.LINE_COMMENT")),
    PROPERTY_KEY_VALUE_SEPARATOR(TextAttributesKey.createTextAttributesKey("PROPERTIES.KEY_VALUE_SEPARATOR"));

    private final TextAttributesKey myTextAttributesKey;

    PropertiesComponent(TextAttributesKey key) {
      myTextAttributesKey = key;
    }

    public TextAttributesKey getTextAttributesKey() {
      return myTextAttributesKey;
    }
  }
}
