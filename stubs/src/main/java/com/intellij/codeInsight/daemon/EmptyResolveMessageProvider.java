// Stand-in for the host IDE's EmptyResolveMessageProvider: a reference that says how to report it when it does not resolve.
package com.intellij.codeInsight.daemon;

public interface EmptyResolveMessageProvider {
  /** The message pattern; {0} stands for the reference's text. */
  String getUnresolvedMessagePattern();
}
