// Stand-in for the host IDE's DomResolveConverter: the converter of a DOM value typed by a DOM class; the value names one of the
// elements of that class that the file's model holds (by the name its presentation shows), and offers their names.
package com.intellij.util.xml;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DomResolveConverter<T extends DomElement> extends ResolvingConverter<T> {
  private final Class<T> myClass;

  public DomResolveConverter(Class<T> aClass) {
    myClass = aClass;
  }

  @Override
  public T fromString(String s, ConvertContext context) {
    return s == null ? null : getVariants(context).stream().filter(element -> s.equals(toString(element, context))).findFirst().orElse(null);
  }

  @Override
  public String toString(T t, ConvertContext context) {
    return t == null ? null : t.getPresentation().getElementName();
  }

  /** The elements of the class in the file's model, in the order they are written. */
  @Override
  public Collection<? extends T> getVariants(ConvertContext context) {
    List<T> elements = new ArrayList<>();
    DomFileElement<?> file = DomUtil.getFileElement(context.getInvocationElement());
    if (file != null && file.getRootElement() != null) collect(file.getRootElement(), elements);
    return elements;
  }

  private void collect(DomElement element, List<T> elements) {
    if (myClass.isInstance(element)) elements.add(myClass.cast(element));
    element.acceptChildren(child -> collect(child, elements));
  }
}
