// Stand-in for the host IDE's GenericDomValueConvertersRegistry: converters of DOM values, each with the condition of the values it serves.
package com.intellij.util.xml.converters.values;

import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiType;
import com.intellij.util.xml.Converter;
import com.intellij.util.xml.GenericDomValue;

import java.util.LinkedHashMap;
import java.util.Map;

public class GenericDomValueConvertersRegistry {
  public interface Provider {
    Converter getConverter();

    Condition<Pair<PsiType, GenericDomValue>> getCondition();
  }

  private final Map<Condition<Pair<PsiType, GenericDomValue>>, Converter<?>> myConditionConverters = new LinkedHashMap<>();

  public void registerConverter(Converter<?> provider, Condition<Pair<PsiType, GenericDomValue>> condition) {
    myConditionConverters.put(condition, provider);
  }

  /** The converter of the first registered condition that the type and value meet. */
  public Converter<?> getConverter(GenericDomValue domValue, PsiType type) {
    Pair<PsiType, GenericDomValue> pair = Pair.create(type, domValue);
    for (Map.Entry<Condition<Pair<PsiType, GenericDomValue>>, Converter<?>> entry : myConditionConverters.entrySet()) {
      if (entry.getKey().value(pair)) return entry.getValue();
    }
    return null;
  }
}
