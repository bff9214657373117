// Stand-in for the host IDE's Property: a property of a properties file as a PSI element.
package com.intellij.lang.properties.psi;

import com.intellij.lang.properties.IProperty;
import com.intellij.psi.PsiNamedElement;

public interface Property extends IProperty, PsiNamedElement {
  String getValue();

  PropertiesFile getPropertiesFile();
}
