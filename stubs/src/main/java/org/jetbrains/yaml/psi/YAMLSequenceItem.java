// Stand-in for the host IDE's YAMLSequenceItem: one "- value" item of a YAML sequence.
package org.jetbrains.yaml.psi;

import java.util.Collection;
import java.util.List;

public interface YAMLSequenceItem extends YAMLPsiElement {
  YAMLValue getValue();

  /** The pairs of the item's value when it is a mapping; empty otherwise. */
  default Collection<YAMLKeyValue> getKeysValues() {
    return getValue() instanceof YAMLMapping mapping ? mapping.getKeyValues() : List.of();
  }

  /** The position of the item in its sequence, from 0. */
  default int getItemIndex() {
    return getParent() instanceof YAMLSequence sequence ? sequence.getItems().indexOf(this) : 0;
  }
}
