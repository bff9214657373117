// Stand-in for the host IDE's QuickFixActionRegistrar: collects the fixes offered for an unresolved reference.
package com.intellij.codeInsight.daemon;

import com.intellij.codeInsight.intention.IntentionAction;

public interface QuickFixActionRegistrar {
  void register(IntentionAction action);
}
