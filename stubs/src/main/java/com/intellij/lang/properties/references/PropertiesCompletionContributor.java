// Stand-in for the host IDE's PropertiesCompletionContributor: turns property variants into lookup elements named by their keys.
package com.intellij.lang.properties.references;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.lang.properties.IProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Names each lookup element only by its key; the IDE's contributor also renders each property's
 * value in the lookup.
 */
public class PropertiesCompletionContributor extends CompletionContributor {
  public static LookupElement[] getVariants(Set<Object> variants) {
    List<LookupElement> elements = new ArrayList<>();
    for (Object variant : variants) {
      if (variant instanceof String key) {
        elements.add(LookupElementBuilder.create(key));
      }
      else if (variant instanceof IProperty property && property.getKey() != null) {
        elements.add(LookupElementBuilder.create(property, property.getKey()));
      }
    }
    return elements.toArray(LookupElement.EMPTY_ARRAY);
  }
}
