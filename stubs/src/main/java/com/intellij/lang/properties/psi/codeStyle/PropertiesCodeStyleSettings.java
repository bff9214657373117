// Stand-in for the host IDE's PropertiesCodeStyleSettings: how .properties files are written (the key-value delimiter).
package com.intellij.lang.properties.psi.codeStyle;

import com.intellij.openapi.project.Project;

public class PropertiesCodeStyleSettings {
  /** The character written between a key and its value: '=', ':' or ' '. */
  public char KEY_VALUE_DELIMITER = '=';
  public boolean SPACES_AROUND_KEY_VALUE_DELIMITER = false;

  public static PropertiesCodeStyleSettings getInstance(Project project) {
    PropertiesCodeStyleSettings settings = project.getService(PropertiesCodeStyleSettings.class);
    return settings != null ? settings : new PropertiesCodeStyleSettings();
  }

  public char getDelimiter() {
    return KEY_VALUE_DELIMITER;
  }
}
