// Stand-in for the host IDE's YAMLMapping: a YAML mapping, its key-value pairs in text order.
package org.jetbrains.yaml.psi;

import java.util.Collection;

public interface YAMLMapping extends YAMLCompoundValue {
  Collection<YAMLKeyValue> getKeyValues();

  /** The pair whose key text is the given one; null when there is none. */
  default YAMLKeyValue getKeyValueByKey(String keyText) {
    for (YAMLKeyValue keyValue : getKeyValues()) {
      if (keyText.equals(keyValue.getKeyText())) return keyValue;
    }
    return null;
  }

  /** Adds the pair, or replaces the value of the pair with the same key. */
  void putKeyValue(YAMLKeyValue keyValueToAdd);

  void deleteKeyValue(YAMLKeyValue keyValueToDelete);
}
