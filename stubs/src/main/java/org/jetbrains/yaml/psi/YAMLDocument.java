// Stand-in for the host IDE's YAMLDocument: one document of a YAML file (between --- separators).
package org.jetbrains.yaml.psi;

public interface YAMLDocument extends YAMLPsiElement {
  /** The value that the document holds (a mapping, a sequence or a scalar); null for an empty document. */
  YAMLValue getTopLevelValue();
}
