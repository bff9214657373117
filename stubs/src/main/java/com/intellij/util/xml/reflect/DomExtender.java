// Stand-in for the host IDE's DomExtender: adds children to DOM elements of a class at run time.
package com.intellij.util.xml.reflect;

import com.intellij.util.xml.DomElement;

public abstract class DomExtender<T extends DomElement> {
  public abstract void registerExtensions(T t, DomExtensionsRegistrar registrar);
}
