// Stand-in for the host IDE's JavaCompletionSorting: orders completion items as Java code wants them; the stand-in's result sets keep items in the order added.
package com.intellij.codeInsight.completion;

public final class JavaCompletionSorting {
  private JavaCompletionSorting() {
  }

  /** The result set with Java's sorting; the stand-in's result set has no sorter to add, so it is the same set. */
  public static CompletionResultSet addJavaSorting(CompletionParameters parameters, CompletionResultSet result) {
    return result;
  }
}
