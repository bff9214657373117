// Stand-in for the host IDE's YAMLCompoundValue: a YAML value made of other values (mapping or sequence).
package org.jetbrains.yaml.psi;

public interface YAMLCompoundValue extends YAMLValue {
  /** The text of the value as written. */
  default String getTextValue() {
    return getText();
  }
}
