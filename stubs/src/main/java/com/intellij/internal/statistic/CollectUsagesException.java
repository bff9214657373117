// Stand-in for the host IDE's CollectUsagesException: usage statistics that cannot be collected.
package com.intellij.internal.statistic;

public class CollectUsagesException extends Exception {
  public CollectUsagesException(String message) {
    super(message);
  }
}
