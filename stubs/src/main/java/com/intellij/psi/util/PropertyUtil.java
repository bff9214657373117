// Stand-in for the host IDE's PropertyUtil: JavaBean properties of classes (see PropertyUtilBase).
package com.intellij.psi.util;

public final class PropertyUtil extends PropertyUtilBase {
  private PropertyUtil() {
  }
}
