// Stand-in for the host IDE's DOM manager: the DOM elements created over the project's XML tags, by tag.
package com.intellij.util.xml.impl;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Service(Service.Level.PROJECT)
public final class DomManagerImpl extends DomManager {
  private final Map<XmlTag, DomElement> myElements = new ConcurrentHashMap<>();

  public void registerDomElement(XmlTag tag, DomElement element) {
    myElements.put(tag, element);
    incModificationCount();
  }

  @Override
  public DomElement getDomElement(XmlTag tag) {
    return tag == null ? null : myElements.get(tag);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends DomElement> DomFileElement<T> getFileElement(XmlFile file, Class<T> domClass) {
    DomElement root = file == null ? null : getDomElement(file.getRootTag());
    if (domClass.isInstance(root) && root.getParent() instanceof DomFileElement<?> fileElement) return (DomFileElement<T>)fileElement;
    if (root != null || file == null || file.getRootTag() == null || !domClass.isInterface()) return null;
    return createFileElement(file, domClass);
  }

  /** A file element whose root element, of the class, is made over the file's root tag. */
  @SuppressWarnings("unchecked")
  private <T extends DomElement> DomFileElement<T> createFileElement(XmlFile file, Class<T> domClass) {
    Object[] root = new Object[1];
    DomFileElement<T> fileElement = (DomFileElement<T>)java.lang.reflect.Proxy.newProxyInstance(
      DomFileElement.class.getClassLoader(), new Class<?>[]{DomFileElement.class}, (proxy, method, args) -> switch (method.getName()) {
        case "getFile", "getOriginalFile" -> file;
        case "getRootTag" -> file.getRootTag();
        case "getRootElement" -> root[0];
        case "getRootElementClass" -> domClass;
        case "getParent", "getXmlTag", "getXmlElement", "getFileDescription", "getParentOfType" -> null;
        case "isValid", "exists" -> file.isValid();
        case "getManager" -> this;
        case "equals" -> proxy == args[0];
        case "hashCode" -> System.identityHashCode(proxy);
        case "toString" -> "DomFileElement(" + file.getName() + ")";
        default -> throw new UnsupportedOperationException("DomFileElement." + method.getName() + " is not read by the stand-in's DOM");
      });
    root[0] = DomInvocationHandler.create(domClass, fileElement, file.getRootTag(), null, null);
    return fileElement;
  }

  /** The file elements over the root tags held here whose root element is of the class and whose file is in the scope. */
  @SuppressWarnings("unchecked")
  public <T extends DomElement> List<DomFileElement<T>> getFileElements(Class<T> clazz, GlobalSearchScope scope) {
    Set<DomFileElement<T>> result = new LinkedHashSet<>();
    for (DomElement element : myElements.values()) {
      if (clazz.isInstance(element) && element.getParent() instanceof DomFileElement<?> fileElement) {
        XmlFile file = fileElement.getFile();
        VirtualFile virtualFile = file == null ? null : file.getVirtualFile();
        if (virtualFile != null && scope.contains(virtualFile)) result.add((DomFileElement<T>)fileElement);
      }
    }
    return new ArrayList<>(result);
  }
}
