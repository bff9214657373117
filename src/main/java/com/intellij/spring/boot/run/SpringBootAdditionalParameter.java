/*
 * A mutable bean of an enabled flag, a name and a value, with value equality; a new instance is
 * enabled, with an empty name and value.
 */
package com.intellij.spring.boot.run;

import java.util.Objects;

/**
 * A configuration property that a Spring Boot run passes to the application ("--name=value"), when enabled.
 */
public class SpringBootAdditionalParameter {
  private boolean myEnabled = true;
  private String myName = "";
  private String myValue = "";

  public SpringBootAdditionalParameter() {
  }

  public SpringBootAdditionalParameter(boolean enabled, String name, String value) {
    myEnabled = enabled;
    myName = name;
    myValue = value;
  }

  public boolean isEnabled() {
    return myEnabled;
  }

  public void setEnabled(boolean enabled) {
    myEnabled = enabled;
  }

  public String getName() {
    return myName;
  }

  public void setName(String name) {
    myName = name;
  }

  public String getValue() {
    return myValue;
  }

  public void setValue(String value) {
    myValue = value;
  }

  @Override
  public boolean equals(Object o) {
    // All three fields take part, so a disabled copy of an enabled parameter is not equal to it;
    // Objects.equals tolerates a null name or value.
    return o instanceof SpringBootAdditionalParameter other && myEnabled == other.myEnabled && Objects.equals(myName, other.myName) &&
           Objects.equals(myValue, other.myValue);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myEnabled, myName, myValue);
  }

  @Override
  public String toString() {
    // For name server.port and value 8080 this gives "--server.port=8080", or "(disabled)
    // --server.port=8080" when the flag is off.
    return (myEnabled ? "" : "(disabled) ") + "--" + myName + "=" + myValue;
  }
}
