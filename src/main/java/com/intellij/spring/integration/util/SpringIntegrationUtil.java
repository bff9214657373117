/*
 * Finds Spring Integration's message channel type on a module's class path and uses it to search
 * Spring models for channel beans. Every public method goes through getMessageChannelClass, so a
 * module where neither channel type name resolves counts as not using Spring Integration and
 * yields no channels. Searches match the channel class and its inheritors.
 */
package com.intellij.spring.integration.util;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringManager;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.SpringModelSearchParameters;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.model.utils.SpringModelSearchers;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * Spring Integration in a module: whether it is used, and its message channels.
 */
public final class SpringIntegrationUtil {
  @NonNls public static final String MESSAGE_CHANNEL = "org.springframework.integration.MessageChannel";
  @NonNls public static final String MESSAGING_MESSAGE_CHANNEL = "org.springframework.messaging.MessageChannel";

  private SpringIntegrationUtil() {
  }

  /** Whether Spring Integration is on the module's class path (its message channel type resolves). */
  public static boolean isSpringIntegrationUsed(@NotNull Module module) {
    return getMessageChannelClass(module) != null;
  }

  /** The message channel beans of all Spring models of the module, each once. */
  @NotNull
  @SuppressWarnings("rawtypes")
  public static Collection<SpringBeanPointer> getMessageChannels(@NotNull Module module) {
    // A LinkedHashSet drops a bean found through more than one model and keeps the order of first
    // discovery.
    Set<SpringBeanPointer> channels = new LinkedHashSet<>();
    PsiClass channelClass = getMessageChannelClass(module);
    // With no channel type, the empty set is returned without touching any model.
    if (channelClass == null) return channels;
    for (SpringModel model : SpringManager.getInstance(module.getProject()).getAllModels(module)) {
      channels.addAll(findChannels(model, channelClass));
    }
    return channels;
  }

  /** Whether the model holds a message channel bean. */
  public static boolean hasMessageChannels(@NotNull CommonSpringModel model) {
    // A model without a module cannot resolve the channel class, so it reports no channels.
    PsiClass channelClass = model.getModule() == null ? null : getMessageChannelClass(model.getModule());
    // Asks only whether a matching bean exists, instead of collecting the beans as findChannels
    // does.
    return channelClass != null && SpringModelSearchers.doesBeanExist(model, SpringModelSearchParameters.byClass(channelClass).withInheritors());
  }

  @SuppressWarnings("rawtypes")
  private static Collection<SpringBeanPointer> findChannels(@NotNull CommonSpringModel model, @NotNull PsiClass channelClass) {
    return SpringModelSearchers.findBeans(model, SpringModelSearchParameters.byClass(channelClass).withInheritors());
  }

  private static PsiClass getMessageChannelClass(@NotNull Module module) {
    // The org.springframework.integration name wins when both resolve; the messaging name is tried
    // only as a fallback, and the result is null when neither is found.
    PsiClass channelClass = SpringCommonUtils.findLibraryClass(module, MESSAGE_CHANNEL);
    return channelClass != null ? channelClass : SpringCommonUtils.findLibraryClass(module, MESSAGING_MESSAGE_CHANNEL);
  }
}
