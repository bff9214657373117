// Stand-in for the host IDE's YAMLSequence: a YAML sequence, its items in text order.
package org.jetbrains.yaml.psi;

import java.util.List;

public interface YAMLSequence extends YAMLCompoundValue {
  List<YAMLSequenceItem> getItems();
}
