/*
 * Models the mail-to-string transformer, which adds only a charset attribute to the mail
 * transformer's id and channel attributes.
 */
package com.intellij.spring.integration.model.xml.mail;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.converters.CharsetConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Mail To String Transformer")
public interface MailToStringTransformer extends Transformer {
  /**
   * The text goes through CharsetConverter rather than being taken raw.
   */
  @NotNull
  @Convert(CharsetConverter.class)
  GenericAttributeValue<String> getCharset();
}
