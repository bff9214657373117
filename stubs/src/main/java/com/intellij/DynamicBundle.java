// Stand-in for the host IDE's DynamicBundle: messages read from the named properties bundle and formatted with MessageFormat.
package com.intellij;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class DynamicBundle {
  private final String myPathToBundle;
  private ResourceBundle myBundle;

  private ClassLoader myLoader;

  protected DynamicBundle(String pathToBundle) {
    myPathToBundle = pathToBundle;
  }

  /** The bundle of the path, read through the class's loader. */
  public DynamicBundle(Class<?> bundleClass, String pathToBundle) {
    myPathToBundle = pathToBundle;
    myLoader = bundleClass.getClassLoader();
  }

  /** The text of the key; parameters fill its {0}, {1} ... places. A missing key reads as !key!, as in the host. */
  public String getMessage(String key, Object... params) {
    ResourceBundle bundle = getResourceBundle();
    String value;
    try {
      value = bundle.getString(key);
    }
    catch (MissingResourceException e) {
      return "!" + key + "!";
    }
    if (params.length > 0 && value.indexOf('{') >= 0) {
      return new MessageFormat(value, bundle.getLocale()).format(params);
    }
    return value;
  }

  private synchronized ResourceBundle getResourceBundle() {
    if (myBundle == null) {
      myBundle = ResourceBundle.getBundle(myPathToBundle, Locale.getDefault(), myLoader != null ? myLoader : getClass().getClassLoader(),
                                          ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES));
    }
    return myBundle;
  }

  /**
   * The text of the key with the parameters put in from place {unassignedParams} on, leaving the first unassignedParams
   * places ({0} ... ) as they are, to be filled later.
   */
  public String getPartialMessage(String key, int unassignedParams, Object... params) {
    String text = getMessage(key);
    if (text.startsWith("!") && text.endsWith("!")) return text;
    for (int i = 0; i < params.length; i++) text = text.replace("{" + (i + unassignedParams) + "}", String.valueOf(params[i]));
    return text;
  }
}
