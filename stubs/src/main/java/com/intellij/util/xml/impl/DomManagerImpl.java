// Stand-in for the host IDE's DOM manager: the DOM of the project's XML files that a registered file description
// (dom.fileMetaData, or the host's own web.xml one) claims, and the DOM elements made over their tags, by tag.
package com.intellij.util.xml.impl;

import com.intellij.javaee.model.xml.web.WebApp;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.PsiManagerImpl;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomFileDescription;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomManager;
import com.intellij.util.xml.DomElementVisitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Service(Service.Level.PROJECT)
public final class DomManagerImpl extends DomManager {
  private static final ExtensionPointName<DomFileDescription<?>> FILE_DESCRIPTIONS = ExtensionPointName.create("com.intellij.dom.fileMetaData");
  /** The descriptions of the host's own XML files. */
  private static final List<DomFileDescription<?>> HOST_DESCRIPTIONS = List.of(new DomFileDescription<>(WebApp.class, "web-app"));

  private final Project myProject;
  private final Map<XmlTag, DomElement> myElements = new ConcurrentHashMap<>();
  private final Map<XmlFile, DomFileElement<?>> myFileElements = new HashMap<>();

  public DomManagerImpl(Project project) {
    myProject = project;
  }

  public void registerDomElement(XmlTag tag, DomElement element) {
    myElements.put(tag, element);
    incModificationCount();
  }

  /** The element made over the tag so far, if any. */
  DomElement getKnownElement(XmlTag tag) {
    return myElements.get(tag);
  }

  /** The element over the tag: the root element of its file's DOM, or the child over it of the element over its parent tag. */
  @Override
  public DomElement getDomElement(XmlTag tag) {
    if (tag == null) return null;
    DomElement known = myElements.get(tag);
    if (known != null) return known;
    XmlTag parent = tag.getParentTag();
    if (parent == null) {
      DomFileElement<?> fileElement = tag.getContainingFile() instanceof XmlFile file ? getFileElement(file) : null;
      return fileElement == null ? null : fileElement.getRootElement();
    }
    DomInvocationHandler handler = DomInvocationHandler.getHandler(getDomElement(parent));
    return handler == null ? null : handler.childFor(tag);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends DomElement> DomFileElement<T> getFileElement(XmlFile file, Class<T> domClass) {
    DomFileElement<?> fileElement = file == null ? null : getFileElement(file);
    return fileElement != null && domClass.isAssignableFrom(fileElement.getRootElementClass()) ? (DomFileElement<T>)fileElement : null;
  }

  /** The DOM of the file, made once, when a file description claims it; null otherwise. */
  private synchronized DomFileElement<?> getFileElement(XmlFile file) {
    if (myFileElements.containsKey(file)) return myFileElements.get(file);
    DomFileElement<?> fileElement = null;
    List<DomFileDescription<?>> descriptions = new ArrayList<>(FILE_DESCRIPTIONS.getExtensionList());
    descriptions.addAll(HOST_DESCRIPTIONS);
    for (DomFileDescription<?> description : descriptions) {
      if (file.getRootTag() != null && description.isMyFile(file)) {
        fileElement = createFileElement(file, description);
        break;
      }
    }
    myFileElements.put(file, fileElement);
    return fileElement;
  }

  /** A file element whose root element, of the description's class, is made over the file's root tag. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private DomFileElement<?> createFileElement(XmlFile file, DomFileDescription description) {
    Object[] root = new Object[1];
    DomFileElement<?> fileElement = (DomFileElement<?>)java.lang.reflect.Proxy.newProxyInstance(
      DomFileElement.class.getClassLoader(), new Class<?>[]{DomFileElement.class}, (proxy, method, args) -> switch (method.getName()) {
        case "getFile", "getOriginalFile" -> file;
        case "getRootTag" -> file.getRootTag();
        case "getRootElement" -> root[0];
        case "getRootElementClass" -> description.getRootElementClass();
        case "getFileDescription" -> description;
        case "getParent", "getXmlTag", "getXmlElement", "getParentOfType" -> null;
        case "isValid", "exists" -> file.isValid();
        case "getManager" -> this;
        case "getModule" -> com.intellij.openapi.module.ModuleUtilCore.findModuleForPsiElement(file);
        case "accept" -> {
          ((DomElementVisitor)args[0]).visitDomElement((DomElement)proxy);
          yield null;
        }
        case "acceptChildren" -> {
          ((DomElementVisitor)args[0]).visitDomElement((DomElement)root[0]);
          yield null;
        }
        case "equals" -> proxy == args[0];
        case "hashCode" -> System.identityHashCode(proxy);
        case "toString" -> "DomFileElement(" + file.getName() + ")";
        default -> throw new UnsupportedOperationException("DomFileElement." + method.getName() + " is not read by the stand-in's DOM");
      });
    root[0] = DomInvocationHandler.create(description.getRootElementClass(), fileElement, file.getRootTag(), null, null);
    return fileElement;
  }

  /** The file elements of the project's XML files in the scope whose root element is of the class. */
  @SuppressWarnings("unchecked")
  public <T extends DomElement> List<DomFileElement<T>> getFileElements(Class<T> clazz, GlobalSearchScope scope) {
    List<DomFileElement<T>> result = new ArrayList<>();
    for (PsiFile file : PsiManagerImpl.getFiles(myProject)) {
      VirtualFile virtualFile = file.getVirtualFile();
      if (!(file instanceof XmlFile xmlFile) || virtualFile == null || !scope.contains(virtualFile)) continue;
      DomFileElement<T> fileElement = getFileElement(xmlFile, clazz);
      if (fileElement != null) result.add(fileElement);
    }
    return result;
  }
}
