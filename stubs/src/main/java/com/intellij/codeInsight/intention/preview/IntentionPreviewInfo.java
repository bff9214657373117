// Stand-in for the host IDE's IntentionPreviewInfo: what the preview of a fix shows (nothing, a diff ...).
package com.intellij.codeInsight.intention.preview;

public interface IntentionPreviewInfo {
  IntentionPreviewInfo EMPTY = new Kind("EMPTY");
  IntentionPreviewInfo DIFF = new Kind("DIFF");
  IntentionPreviewInfo DIFF_NO_TRIM = new Kind("DIFF_NO_TRIM");

  record Kind(String name) implements IntentionPreviewInfo {
  }

  /** A preview given as the text of a file before and after the fix. */
  final class CustomDiff implements IntentionPreviewInfo {
    private final com.intellij.openapi.fileTypes.FileType myFileType;
    private final String myOrigText;
    private final String myModifiedText;

    public CustomDiff(com.intellij.openapi.fileTypes.FileType type, String origText, String modifiedText) {
      myFileType = type;
      myOrigText = origText;
      myModifiedText = modifiedText;
    }

    public com.intellij.openapi.fileTypes.FileType fileType() {
      return myFileType;
    }

    public String originalText() {
      return myOrigText;
    }

    public String modifiedText() {
      return myModifiedText;
    }
  }
}
