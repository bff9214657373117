// Stand-in for the host IDE's FileType: a kind of file, known by its name and default extension.
package com.intellij.openapi.fileTypes;

import javax.swing.Icon;

public interface FileType {
  FileType[] EMPTY_ARRAY = new FileType[0];

  String getName();

  String getDescription();

  String getDefaultExtension();

  Icon getIcon();

  default boolean isBinary() {
    return false;
  }

  default boolean isReadOnly() {
    return false;
  }

  /** The charset of the file when its type fixes one (by its content or always); null to let the platform decide. */
  default String getCharset(com.intellij.openapi.vfs.VirtualFile file, byte[] content) {
    return null;
  }
}
