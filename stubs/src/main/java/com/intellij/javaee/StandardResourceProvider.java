// Stand-in for the host IDE's StandardResourceProvider: registers the bundled XML schemas of a plug-in.
package com.intellij.javaee;

public interface StandardResourceProvider {
  void registerResources(ResourceRegistrar registrar);
}
