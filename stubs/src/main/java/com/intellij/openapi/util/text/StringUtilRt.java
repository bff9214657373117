// Stand-in for the host IDE's StringUtilRt: string helpers of the runtime.
package com.intellij.openapi.util.text;

public class StringUtilRt {
  /** The part after the last dot. */
  public static String getShortName(String fqName) {
    return getShortName(fqName, '.');
  }

  public static String getShortName(String fqName, char separator) {
    int index = fqName.lastIndexOf(separator);
    return index < 0 ? fqName : fqName.substring(index + 1);
  }
}
