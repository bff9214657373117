// Stand-in for the host IDE's DomUtil: walks DOM elements (children, parents, file) and finds the DOM element over PSI.
package com.intellij.util.xml;

import com.intellij.psi.PsiElement;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;

import java.util.ArrayList;
import java.util.List;

public final class DomUtil {
  private DomUtil() {
  }

  /** Whether the element is there and written in the XML. */
  public static boolean hasXml(DomElement element) {
    return element != null && element.exists();
  }

  /** The direct children of the element that are of the class, written in the XML or not. */
  public static <T> List<T> getChildrenOfType(DomElement parent, Class<T> type) {
    List<T> result = new ArrayList<>();
    parent.acceptChildren(element -> {
      if (type.isInstance(element)) result.add(type.cast(element));
    });
    return result;
  }

  /** The direct children of the element written in the XML: sub-tags, attributes, or both. */
  public static List<DomElement> getDefinedChildren(DomElement parent, boolean tags, boolean attributes) {
    List<DomElement> result = new ArrayList<>();
    parent.acceptChildren(element -> {
      if (!element.exists()) return;
      boolean attribute = element instanceof GenericAttributeValue;
      if (attribute ? attributes : tags) result.add(element);
    });
    return result;
  }

  /** The direct children of the element written in the XML that are of the class. */
  public static <T> List<T> getDefinedChildrenOfType(DomElement parent, Class<T> type) {
    return getDefinedChildrenOfType(parent, type, true, true);
  }

  public static <T> List<T> getDefinedChildrenOfType(DomElement parent, Class<T> type, boolean tags, boolean attributes) {
    List<T> result = new ArrayList<>();
    for (DomElement child : getDefinedChildren(parent, tags, attributes)) {
      if (type.isInstance(child)) result.add(type.cast(child));
    }
    return result;
  }

  /** The DOM element over the nearest tag, the element itself or one holding it, that has one. */
  public static DomElement getDomElement(PsiElement element) {
    for (PsiElement e = element; e != null && !(e instanceof XmlFile); e = e.getParent()) {
      if (e instanceof XmlTag tag) {
        DomElement domElement = DomManager.getDomManager(tag.getProject()).getDomElement(tag);
        if (domElement != null) return domElement;
      }
    }
    return null;
  }

  /** The element itself (unless strict) or its nearest ancestor that is of the class. */
  public static <T> T getParentOfType(DomElement element, Class<T> requiredClass, boolean strict) {
    for (DomElement e = strict && element != null ? element.getParent() : element; e != null; e = e.getParent()) {
      if (requiredClass.isInstance(e)) return requiredClass.cast(e);
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  public static <T extends DomElement> DomFileElement<T> getFileElement(DomElement element) {
    if (element instanceof DomFileElement<?> fileElement) return (DomFileElement<T>)fileElement;
    return element.getParentOfType(DomFileElement.class, true);
  }

  public static XmlFile getFile(DomElement element) {
    return getFileElement(element).getFile();
  }
}
