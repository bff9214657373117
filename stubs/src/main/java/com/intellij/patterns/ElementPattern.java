// Stand-in for the host IDE's ElementPattern: a test that an object (PSI or UAST element, string ...) matches.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

public interface ElementPattern<T> {
  boolean accepts(Object o);

  boolean accepts(Object o, ProcessingContext context);
}
