// Stand-in for the host IDE's DomExtensionsRegistrar: takes the children that DOM extenders add (implemented by the host).
package com.intellij.util.xml.reflect;

import com.intellij.util.xml.XmlName;

import java.lang.reflect.Type;

public interface DomExtensionsRegistrar {
  DomExtension registerCollectionChildrenExtension(XmlName name, Type type);
}
