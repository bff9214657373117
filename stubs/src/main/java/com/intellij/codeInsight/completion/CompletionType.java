// Stand-in for the host IDE's CompletionType: the kind of completion that was invoked.
package com.intellij.codeInsight.completion;

public enum CompletionType {
  BASIC, SMART
}
