// Stand-in for the host IDE's PropertiesPsiCompletionUtil: collects the properties of a file as completion variants.
package com.intellij.lang.properties.references;

import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.psi.PropertiesFile;

import java.util.Set;

public final class PropertiesPsiCompletionUtil {
  private PropertiesPsiCompletionUtil() {
  }

  public static void addVariantsFromFile(PropertyReferenceBase propertyReference, PropertiesFile propertiesFile, Set<Object> variants) {
    if (propertiesFile == null) return;
    for (IProperty property : propertiesFile.getProperties()) {
      propertyReference.addKey(property, variants);
    }
  }
}
