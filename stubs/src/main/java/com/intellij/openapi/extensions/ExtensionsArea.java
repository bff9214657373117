// Stand-in for the host IDE's extension area: extension points by name, each with the extensions that
// the descriptor registers on it.
package com.intellij.openapi.extensions;

import com.intellij.openapi.components.impl.ComponentManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ExtensionsArea {
  private final ComponentManagerImpl myContainer;
  private final Map<String, ExtensionPoint> myPoints = new LinkedHashMap<>();

  public ExtensionsArea(ComponentManagerImpl container) {
    myContainer = container;
  }

  /** An extension point the descriptor declares; its interface or bean class may be null for the host's own points. */
  public ExtensionPoint registerExtensionPoint(String name, String className) {
    ExtensionPoint point = getOrCreate(name);
    point.myClassName = className;
    return point;
  }

  public void registerExtension(String pointName, String implementationClass, Map<String, String> attributes) {
    getOrCreate(pointName).myAdapters.add(new Adapter(implementationClass, attributes));
    ExtensionPointName.fireExtensionsChanged(pointName);
  }

  public ExtensionPoint getExtensionPoint(String name) {
    return getOrCreate(name);
  }

  public Collection<ExtensionPoint> getExtensionPoints() {
    return myPoints.values();
  }

  private synchronized ExtensionPoint getOrCreate(String name) {
    return myPoints.computeIfAbsent(name, n -> new ExtensionPoint(n));
  }

  /** One registration: the class to create and the attributes of its descriptor tag. */
  public static final class Adapter {
    public final String implementationClass;
    public final Map<String, String> attributes;

    Adapter(String implementationClass, Map<String, String> attributes) {
      this.implementationClass = implementationClass;
      this.attributes = attributes;
    }
  }

  public final class ExtensionPoint {
    private final String myName;
    private String myClassName;
    private final List<Adapter> myAdapters = new ArrayList<>();
    private List<Object> myInstances;

    ExtensionPoint(String name) {
      myName = name;
    }

    public String getName() {
      return myName;
    }

    public String getClassName() {
      return myClassName;
    }

    public List<Adapter> getAdapters() {
      return myAdapters;
    }

    /** The extensions, created once in registration order. */
    public synchronized List<Object> getExtensions() {
      if (myInstances == null) {
        List<Object> instances = new ArrayList<>();
        for (Adapter adapter : myAdapters) {
          instances.add(myContainer.createInstance(myContainer.loadClass(adapter.implementationClass)));
        }
        myInstances = instances;
      }
      return myInstances;
    }
  }
}
