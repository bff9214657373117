// Stand-in for the host IDE's FileTemplate: the text of a new file with ${NAME} variables, filled in from properties.
package com.intellij.ide.fileTemplates;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public interface FileTemplate {
  String getName();

  String getExtension();

  String getText();

  /** The text with each ${NAME} variable the properties give replaced by its value; other variables are left as they are. */
  default String getText(Properties attributes) {
    Matcher matcher = Pattern.compile("\\$\\{([A-Za-z_][A-Za-z0-9_]*)}").matcher(getText());
    StringBuilder result = new StringBuilder();
    while (matcher.find()) {
      String value = attributes.getProperty(matcher.group(1));
      matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : matcher.group()));
    }
    matcher.appendTail(result);
    return result.toString();
  }
}
