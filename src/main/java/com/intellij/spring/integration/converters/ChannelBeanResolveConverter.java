/*
 * Narrows bean completion for channel attributes to message-channel beans, while resolving a typed
 * reference stays with the base converter.
 */
package com.intellij.spring.integration.converters;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.util.xml.ConvertContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A reference to a message channel bean: it resolves like any bean reference, and completion offers
 * only message channels.
 */
public class ChannelBeanResolveConverter extends SpringBeanResolveConverter {
  /**
   * A bean counts as a channel when its type matches either of these two fully qualified names.
   */
  private static final List<String> CHANNEL_CLASSES =
    List.of("org.springframework.integration.MessageChannel", "org.springframework.messaging.MessageChannel");

  @NotNull
  @Override
  public Collection<SpringBeanPointer<?>> getVariants(@NotNull ConvertContext context) {
    // Collects into a fresh list, so when no candidate is a channel the result is empty rather
    // than the base variants.
    List<SpringBeanPointer<?>> channels = new ArrayList<>();
    for (SpringBeanPointer<?> pointer : super.getVariants(context)) {
      if (isOfRequiredType(pointer, CHANNEL_CLASSES)) channels.add(pointer);
    }
    return channels;
  }
}
