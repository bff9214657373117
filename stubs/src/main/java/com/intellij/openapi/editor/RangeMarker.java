// Stand-in for the host IDE's RangeMarker: a range of a document that follows its edits.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.UserDataHolder;

public interface RangeMarker extends UserDataHolder {
  Document getDocument();

  int getStartOffset();

  int getEndOffset();

  boolean isValid();
}
