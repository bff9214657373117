/*
 * Registers the single Roo file type with the platform through the consumer, so that files with
 * the roo extension are recognised.
 */
package com.intellij.spring.roo.language;

import com.intellij.openapi.fileTypes.FileTypeConsumer;
import com.intellij.openapi.fileTypes.FileTypeFactory;

import org.jetbrains.annotations.NotNull;

public class RooFileTypeFactory extends FileTypeFactory {

  public void createFileTypes(@NotNull FileTypeConsumer consumer) {
    consumer.consume(RooFileType.INSTANCE);
  }
}
