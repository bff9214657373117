// Stand-in for the host IDE's YAMLValue: a YAML value (scalar, mapping or sequence).
package org.jetbrains.yaml.psi;

public interface YAMLValue extends YAMLPsiElement {
}
