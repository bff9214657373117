// Stand-in for the host IDE's InsertHandler: what happens after a completion variant is inserted.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;

@FunctionalInterface
public interface InsertHandler<T extends LookupElement> {
  void handleInsert(InsertionContext context, T item);
}
