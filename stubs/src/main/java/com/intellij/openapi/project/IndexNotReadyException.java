// Stand-in for the host IDE's IndexNotReadyException: thrown when an index is asked for while indexing runs.
package com.intellij.openapi.project;

public class IndexNotReadyException extends RuntimeException {
  public IndexNotReadyException() {
  }

  public IndexNotReadyException(String message) {
    super(message);
  }
}
