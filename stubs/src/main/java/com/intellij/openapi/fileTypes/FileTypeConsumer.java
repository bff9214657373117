// Stand-in for the host IDE's FileTypeConsumer: takes the file types that a factory registers, with their extensions.
package com.intellij.openapi.fileTypes;

public interface FileTypeConsumer {
  String EXTENSION_DELIMITER = ";";

  /** Registers the type for its default extension. */
  default void consume(FileType fileType) {
    consume(fileType, fileType.getDefaultExtension());
  }

  /** Registers the type for the extensions, separated by ';'. */
  void consume(FileType fileType, String semicolonDelimitedExtensions);
}
