// Stand-in for the host IDE's DomFileDescription: which XML files a DOM root class describes, the namespaces each namespace key
// allows, and the implementation classes of DOM classes.
package com.intellij.util.xml;

import com.intellij.psi.xml.XmlFile;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class DomFileDescription<T> {
  private final Class<T> myRootElementClass;
  private final String myRootTagName;
  private final String[] myAllPossibleRootTagNamespaces;
  private final Map<String, Function<XmlFile, List<String>>> myNamespacePolicies = new LinkedHashMap<>();
  private final Map<Class<?>, Class<?>> myImplementations = new LinkedHashMap<>();

  public DomFileDescription(Class<T> rootElementClass, String rootTagName, String... allPossibleRootTagNamespaces) {
    myRootElementClass = rootElementClass;
    myRootTagName = rootTagName;
    myAllPossibleRootTagNamespaces = allPossibleRootTagNamespaces;
  }

  public final Class<T> getRootElementClass() {
    return myRootElementClass;
  }

  public String getRootTagName() {
    return myRootTagName;
  }

  public String[] getAllPossibleRootTagNamespaces() {
    return myAllPossibleRootTagNamespaces;
  }

  /** Binds a namespace key to the namespaces its tags may have in any file. */
  public final void registerNamespacePolicy(String namespaceKey, String... namespaces) {
    List<String> list = List.of(namespaces);
    myNamespacePolicies.put(namespaceKey, file -> list);
  }

  /** Binds a namespace key to the namespaces its tags may have, told per file. */
  public final void registerNamespacePolicy(String namespaceKey, Function<XmlFile, List<String>> policy) {
    myNamespacePolicies.put(namespaceKey, policy);
  }

  /** The namespaces that the tags of the namespace key may have in the file; none for an unbound key. */
  public List<String> getAllowedNamespaces(String namespaceKey, XmlFile file) {
    Function<XmlFile, List<String>> policy = myNamespacePolicies.get(namespaceKey);
    return policy == null ? List.of() : policy.apply(file);
  }

  /** The abstract class whose subclass stands for the DOM class and the DOM classes that extend it. */
  public final <D> void registerImplementation(Class<D> domElementClass, Class<? extends D> implementationClass) {
    myImplementations.put(domElementClass, implementationClass);
  }

  /** The implementation registered for the DOM class or the nearest class it extends that has one; null when none has. */
  public Class<?> getImplementation(Class<?> domElementClass) {
    Class<?> found = null;
    for (Map.Entry<Class<?>, Class<?>> entry : myImplementations.entrySet()) {
      if (entry.getKey().isAssignableFrom(domElementClass) && (found == null || found.isAssignableFrom(entry.getKey()))) found = entry.getKey();
    }
    return found == null ? null : myImplementations.get(found);
  }

  public boolean isMyFile(XmlFile file) {
    if (file.getRootTag() == null) return false;
    return myRootTagName.equals(file.getRootTag().getLocalName());
  }
}
