// Stand-in for the host IDE's DomExtension: one child added to a DOM element by an extender (implemented by the host).
package com.intellij.util.xml.reflect;

public interface DomExtension {
}
