// Stand-in for the host IDE's FileTypes: the standard file types of the platform.
package com.intellij.openapi.fileTypes;

public interface FileTypes {
  LanguageFileType PLAIN_TEXT = PlainTextFileType.INSTANCE;
}
