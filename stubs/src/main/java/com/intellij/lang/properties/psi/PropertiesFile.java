// Stand-in for the host IDE's PropertiesFile: a properties file seen as its list of properties.
package com.intellij.lang.properties.psi;

import com.intellij.lang.properties.IProperty;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

public interface PropertiesFile {
  List<IProperty> getProperties();

  List<IProperty> findPropertiesByKey(String key);

  /** The first property with the key; null when none has it. */
  default IProperty findPropertyByKey(String key) {
    List<IProperty> properties = findPropertiesByKey(key);
    return properties.isEmpty() ? null : properties.get(0);
  }

  VirtualFile getVirtualFile();
}
