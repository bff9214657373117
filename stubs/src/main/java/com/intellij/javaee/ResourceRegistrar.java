// Stand-in for the host IDE's ResourceRegistrar: where a provider maps XML schema URLs to bundled schema files.
package com.intellij.javaee;

public interface ResourceRegistrar {
  void addStdResource(String resource, String fileName, Class<?> klass);

  void addStdResource(String resource, String fileName);

  void addIgnoredResource(String url);
}
