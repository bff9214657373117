// Stand-in for the host IDE's JamPomTarget: the POM target of a JAM element (for rename and navigation), named by one of its attributes.
package com.intellij.jam;

import com.intellij.pom.PomNamedTarget;

public class JamPomTarget implements PomNamedTarget {
  private final JamElement myJamElement;
  private final JamStringAttributeElement<String> myNameAttribute;

  public JamPomTarget(JamElement jamElement, JamStringAttributeElement<String> nameAttribute) {
    myJamElement = jamElement;
    myNameAttribute = nameAttribute;
  }

  public JamElement getJamElement() {
    return myJamElement;
  }

  @Override
  public String getName() {
    return myNameAttribute == null ? null : myNameAttribute.getStringValue();
  }

  @Override
  public boolean isValid() {
    return myJamElement.isValid();
  }
}
