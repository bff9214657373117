// Stand-in for the host IDE's DumbModeBlockedFunctionality: the features that indexing blocks, named in the notification shown meanwhile.
package com.intellij.openapi.project;

public enum DumbModeBlockedFunctionality {
  GotoBeanDeclarations, GotoDeclaration, GotoImplementations, FindUsages, Refactoring, LineMarker, Other
}
