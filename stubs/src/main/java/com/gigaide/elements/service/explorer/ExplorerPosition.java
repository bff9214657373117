// Stand-in for the host's ExplorerPosition: where an explorer view is placed.
package com.gigaide.elements.service.explorer;

public enum ExplorerPosition {
  TOOL
}
