/*
 * Models the mail header enricher as a transformer with a default overwrite flag. Each list getter
 * collects one kind of mail header child: subject, to, cc, bcc, from, reply-to, content type,
 * attachment filename or multipart mode.
 */
package com.intellij.spring.integration.model.xml.mail;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Mail Header Enricher")
public interface HeaderEnricher extends Transformer  {
  @NotNull
  GenericAttributeValue<Boolean> getDefaultOverwrite();

  /**
   * Each list may hold zero or more Header children and is empty when none are written.
   */
  @NotNull
  List<Header> getSubjects();

  @NotNull
  List<Header> getTos();

  @NotNull
  List<Header> getCcs();

  @NotNull
  List<Header> getBccs();

  @NotNull
  List<Header> getFroms();

  @NotNull
  List<Header> getReplyTos();

  @NotNull
  List<Header> getContentTypes();

  @NotNull
  List<Header> getAttachmentFilenames();

  @NotNull
  List<Header> getMultipartModes();
}
